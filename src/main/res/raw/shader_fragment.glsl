// The camera image, with the ghost texture over it around u_ghost_pos (in camera coordinates, as
// MainModule gives it), half the screen's width across, at u_ghost_opacity with a slight flicker.
#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES u_camera;
uniform sampler2D u_ghost;
uniform float u_time;
uniform float u_ghost_opacity;
uniform vec2 u_ghost_pos;
uniform vec2 u_view_size;
varying vec2 v_camera;

void main()
{
    vec4 color = texture2D(u_camera, v_camera);
    vec2 d = (v_camera - u_ghost_pos) * vec2(2.0 * u_view_size.y / u_view_size.x, 2.0) + 0.5;
    if (d.x >= 0.0 && d.x <= 1.0 && d.y >= 0.0 && d.y <= 1.0)
    {
        vec4 ghost = texture2D(u_ghost, vec2(1.0 - d.y, d.x));
        float flicker = 0.85 + 0.15 * sin(u_time * 13.0);
        color.rgb = mix(color.rgb, ghost.rgb, ghost.a * u_ghost_opacity * flicker);
    }
    gl_FragColor = color;
}
