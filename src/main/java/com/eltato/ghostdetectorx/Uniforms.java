/*
 * Maps each shader uniform name to an uploader. init looks up every location in a linked program.
 * update, called while that program is in use, sends each value. Names the shader lacks get
 * location -1 and are skipped. Until init runs, every location is 0, so init must come first.
 */
package com.eltato.ghostdetectorx;

import android.opengl.GLES20;

public enum Uniforms
{
    time("u_time", new FloatUniformData()),
    ghostOpacity("u_ghost_opacity", new FloatUniformData()),
    ghostPosition("u_ghost_pos", new Float2UniformData()),
    viewSize("u_view_size", new Float2UniformData())
    ;

    String name;
    int uniform;
    UniformData uniformData;

    Uniforms(String name, UniformData uniformData)
    {
        this.name = name;
        this.uniformData = uniformData;
    }

    public static void init(int program)
    {
        for(Uniforms u : values())
        {
            u.uniform = GLES20.glGetUniformLocation(program, u.name);
        }
    }

    public static void update()
    {
        for(Uniforms u : values())
        {
            if(u.uniform != -1)
                u.uniformData.update(u.uniform);
        }
    }
}
