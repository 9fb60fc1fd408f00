/*
 * Pass-through DebugToolsI: strings come back unchanged, executeIfFalse runs its Runnable at once,
 * the other hooks do nothing, and the texture type is the external OES target.
 */
package com.eltato.ghostdetectorx;

import android.opengl.GLES11Ext;

public class DebugTools implements DebugToolsI{
    @Override
    public String replaceAnswer(String answer) {
        return answer;
    }
    @Override
    public void executeIfFalse(Runnable run) {
        run.run();
    }
    @Override
    public void executeIfTrue0() {
    }
    @Override
    public void executeIfTrue1() {
    }
    @Override
    public void drawImageOnGLTexture(int textureId) {
    }
    @Override
    public final int getTextureType() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
    @Override
    public String changeShader(String shaderText) { return shaderText; }
}
