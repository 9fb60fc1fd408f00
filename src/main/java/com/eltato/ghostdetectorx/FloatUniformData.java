/*
 * Holds one float that update uploads to the given uniform location.
 */
package com.eltato.ghostdetectorx;

import android.opengl.GLES20;

class FloatUniformData implements UniformData {
    float value;

    @Override
    public void update(int id) {
        GLES20.glUniform1f(id, value);
    }
}
