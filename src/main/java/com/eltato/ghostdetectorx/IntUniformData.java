package com.eltato.ghostdetectorx;

import android.opengl.GLES20;

class IntUniformData implements UniformData {
    int value;

    @Override
    public void update(int id) {
        // Sets an int uniform; needs the GL thread and its program in use.
        GLES20.glUniform1i(id, value);
    }
}
