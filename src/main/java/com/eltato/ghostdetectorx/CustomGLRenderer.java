/*
 * Renders one full-screen quad, drawn as a four-vertex triangle strip. The shader samples the
 * camera image on texture unit 0 and the ghost bitmap on unit 1. onSurfaceCreated creates both
 * textures, connects the camera preview to a SurfaceTexture when there is a camera, builds the
 * program from shader text passed through debugToolsI.changeShader, and binds the samplers and
 * vertex attributes once. onDrawFrame uploads a new ghost bitmap when mustUpdateGhostTexture is
 * set, latches the newest camera frame, updates the Uniforms and draws.
 */
package com.eltato.ghostdetectorx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera image with the current ghost over it. Its callbacks run on the GL thread of
 * CustomGLSurfaceView; the static instance points at the most recently constructed renderer.
 */
public class CustomGLRenderer implements GLSurfaceView.Renderer
{
    /**
     * Overwritten by every constructor call, so it always points at the renderer built most
     * recently.
     */
    public static CustomGLRenderer instance;

    /**
     * Set on the main thread when the ghost changes; the next frame loads its texture.
     */
    public volatile boolean mustUpdateGhostTexture;

    private final Camera camera;
    private final Context context;
    private SurfaceTexture surfaceTexture;
    private int cameraTexture;
    private int ghostTexture;
    private int program;
    // x, y, s, t of the screen's four corners, drawn as a triangle strip
    private final FloatBuffer quad;

    public CustomGLRenderer(Camera camera, Context context)
    {
        instance = this;
        this.camera = camera;
        this.context = context;
        // Each vertex is four floats: position x, y and then texture s, t. For example, the first
        // vertex puts screen corner (-1, -1) at texture corner (0, 0).
        float[] corners = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
        // 16 floats at 4 bytes each is 64 bytes. glVertexAttribPointer with a Buffer needs a
        // direct buffer in native byte order.
        quad = ByteBuffer.allocateDirect(corners.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(corners).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        cameraTexture = textures[0];
        ghostTexture = textures[1];
        // The camera texture's target comes from debugToolsI, so the bind here and the bind in
        // onDrawFrame must use the same value.
        int textureType = MainActivity.debugToolsI.getTextureType();
        GLES20.glBindTexture(textureType, cameraTexture);
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureType, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // With no camera, surfaceTexture stays null, onDrawFrame skips updateTexImage, and the
        // camera texture never receives a frame.
        if (camera != null)
        {
            surfaceTexture = new SurfaceTexture(cameraTexture);
            try
            {
                camera.setPreviewTexture(surfaceTexture);
                camera.startPreview();
            }
            catch (IOException e)
            {
                // A failed preview is only logged. The renderer still builds its program and
                // draws.
                Log.e("CustomGLRenderer", "camera preview not started", e);
            }
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ghostTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        program = ShadersLoader.createProgram(
                MainActivity.debugToolsI.changeShader(ShadersLoader.loadShaderText(R.raw.shader_vertex, context)),
                MainActivity.debugToolsI.changeShader(ShadersLoader.loadShaderText(R.raw.shader_fragment, context)));
        // Uniforms.init runs right after the program is linked, so it can look up its locations in
        // that program.
        Uniforms.init(program);

        // The samplers' texture units and the quad stay set for the program's life.
        GLES20.glUseProgram(program);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_camera"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_ghost"), 1);
        int position = GLES20.glGetAttribLocation(program, "a_position");
        int texcoord = GLES20.glGetAttribLocation(program, "a_texcoord");
        quad.position(0);
        // A stride of 16 bytes is one whole vertex. The buffer position sets where reading starts:
        // float 0 for the position here, float 2 for the texture coordinate below.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texcoord);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        // The bitmap is decoded and uploaded here on the GL thread, because texImage2D needs the
        // GL context current.
        if (mustUpdateGhostTexture)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    Ghosts.allAnswers[MainModule.instance.getGhostId()].texture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ghostTexture);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // The bitmap can be recycled once texImage2D returns, because the pixels now live in
            // the GL texture.
            bitmap.recycle();
            MainActivity.debugToolsI.drawImageOnGLTexture(ghostTexture);
            mustUpdateGhostTexture = false;
        }
        if (surfaceTexture != null)
        {
            // Replaces the camera texture's contents with the newest preview frame. It must run on
            // the GL thread that owns that texture.
            surfaceTexture.updateTexImage();
        }

        GLES20.glUseProgram(program);
        Uniforms.update();
        // Unit 0 holds the camera texture and unit 1 the ghost texture, matching the sampler
        // values set in onSurfaceCreated.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(MainActivity.debugToolsI.getTextureType(), cameraTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ghostTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
