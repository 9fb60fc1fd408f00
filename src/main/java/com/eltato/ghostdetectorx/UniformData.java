/*
 * Implemented per value type to upload a value to the GL uniform location it is given.
 */
package com.eltato.ghostdetectorx;

interface UniformData
{
    void update(int uniform);
}
