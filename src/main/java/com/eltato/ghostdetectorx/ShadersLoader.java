/*
 * Builds an OpenGL ES 2.0 program from GLSL source. loadShaderText reads a raw resource into a
 * string, loadShader compiles one stage, and createProgram compiles both stages, attaches them and
 * links them. A failed shader compile throws, while a failed program creation or link returns 0,
 * so callers need to handle both outcomes. Every GL call here needs a current GL context on the
 * calling thread.
 */
package com.eltato.ghostdetectorx;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShadersLoader
{
    /**
     * Loops over glGetError but throws on the first error it finds. So at most one queued error is
     * reported, and any others stay queued.
     */
    private static void checkGlError(String op)
    {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR)
        {
            Log.e("", op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    /**
     * Returns the shader handle, or 0 when glCreateShader or compilation fails. On a compile
     * failure, the info log is written and the shader deleted before 0 is returned.
     */
    private static int loadShader(int shaderType, String source)
    {
        int shader = GLES20.glCreateShader(shaderType);
        if(shader != 0)
        {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // GL reports compile status as GL_FALSE, which is 0, on failure.
            if(compiled[0] == 0)
            {
                Log.e("", "Could not compile shader " + shaderType + ":");
                Log.e("", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource)
    {
        // The vertex stage compiles first. If it fails, the fragment source is never compiled.
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0)
        {
            throw new RuntimeException("vertex shader not loaded");
        }

        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0)
        {
            throw new RuntimeException("fragment shader not loaded");
        }

        // A 0 from glCreateProgram means failure, and the method then returns 0 without attaching
        // anything.
        int program = GLES20.glCreateProgram();
        if(program != 0)
        {
            GLES20.glAttachShader(program, vertexShader);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, pixelShader);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On link failure the log is written and the program deleted, so the caller gets 0
            // rather than an unusable handle.
            if(linkStatus[0] != GLES20.GL_TRUE)
            {
                Log.e("", "Could not link program: ");
                Log.e("", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * Reads the resource line by line with the platform default charset. A '\n' is appended after
     * each line because readLine strips terminators: lines "a" and "b" give "a\nb\n". If an
     * IOException occurs mid-read, reading stops and the text gathered so far is returned.
     */
    public static String loadShaderText(int rawId, Context context)
    {
        InputStream is = context.getResources().openRawResource(rawId);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String line;
        StringBuilder sb = new StringBuilder();

        try
        {
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
                sb.append('\n');
            }
        }
        catch (IOException e)
        {
        }
        finally
        {
            try { br.close(); } catch (IOException e) {}
        }

        return sb.toString();
    }
}
