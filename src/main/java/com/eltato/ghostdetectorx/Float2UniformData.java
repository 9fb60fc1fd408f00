/*
 * Holds two floats that update uploads as a vec2 to a uniform location.
 */
package com.eltato.ghostdetectorx;

import android.opengl.GLES20;

class Float2UniformData implements UniformData {
    float x, y;

    @Override
    public void update(int id) {
        GLES20.glUniform2f(id, x, y);
    }
}
