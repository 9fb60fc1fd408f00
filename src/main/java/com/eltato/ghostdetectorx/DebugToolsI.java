/*
 * Declares hooks over answer text, shader source, textures and Runnables; MainActivity installs
 * DebugTools as the implementation.
 */
package com.eltato.ghostdetectorx;

public interface DebugToolsI {
    String replaceAnswer(String answer);
    void executeIfFalse(Runnable run);
    void executeIfTrue0();
    void executeIfTrue1();
    void drawImageOnGLTexture(int textureId);
    int getTextureType();
    String changeShader(String shaderText);
}
