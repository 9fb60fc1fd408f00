/*
 * Replaces debugToolsI with a recorder of shader texts and ghost texture uploads, then builds the
 * renderer twice, once with a camera and once without. Each build must pass the vertex shader and
 * then the fragment shader through changeShader, and must set a location for every Uniforms entry.
 * The test then leaves only ghost 3 with a loadable texture and checks that a flagged frame
 * uploads exactly once and clears the flag.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomGLRendererTest extends AppTest
{
    @Test
    public void buildsTheProgramWithOrWithoutACameraAndLoadsTheCurrentGhost()
    {
        startMain();
        List<String> shaders = new ArrayList<>();
        List<Integer> ghostTextures = new ArrayList<>();
        MainActivity.debugToolsI = new DebugTools()
        {
            @Override
            public String changeShader(String shaderText)
            {
                shaders.add(shaderText);
                return shaderText;
            }

            @Override
            public void drawImageOnGLTexture(int textureId)
            {
                ghostTextures.add(textureId);
            }
        };
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open(0);
        for (Camera cameraOrNone : new Camera[] {camera, null})
        {
            shaders.clear();
            for (Uniforms uniform : Uniforms.values())
            {
                // Every location is reset to -1 before each build, so the assertions below prove
                // that this build set it.
                uniform.uniform = -1;
            }
            new CustomGLRenderer(cameraOrNone, MainActivity.instance).onSurfaceCreated(null, null);
            // Java evaluates arguments left to right, so the vertex shader passes through
            // changeShader first and lands at index 0.
            assertTrue(shaders.get(0).contains("attribute vec4 a_position"));
            assertTrue(shaders.get(1).contains("uniform float u_ghost_opacity"));
            for (Uniforms uniform : Uniforms.values())
            {
                assertNotEquals(-1, uniform.uniform);
            }
        }
        assertTrue(shadowOf(camera).isPreviewing());

        // Only the current ghost's slot holds a texture that loads.
        PrefsWrapper.putInt("GHOST_ID", 3);
        for (int id = 0; id < Ghosts.allAnswers.length; id++)
        {
            if (id != 3) Ghosts.allAnswers[id].texture = 0;
        }
        // This is the renderer from the null-camera pass, the last one constructed.
        CustomGLRenderer renderer = CustomGLRenderer.instance;
        renderer.mustUpdateGhostTexture = true;
        renderer.onDrawFrame(null);
        assertFalse(renderer.mustUpdateGhostTexture);
        assertEquals(1, ghostTextures.size());
        renderer.onDrawFrame(null);
        // The flag was cleared by the first frame, so the second frame uploads nothing.
        assertEquals(1, ghostTextures.size());
    }
}
