// A full-screen quad. a_texcoord has its origin at the screen's bottom left; v_camera is the same
// point in the camera image of a back camera mounted at 90 degrees, as a portrait screen shows it.
attribute vec4 a_position;
attribute vec2 a_texcoord;
varying vec2 v_camera;

void main()
{
    gl_Position = a_position;
    v_camera = vec2(1.0 - a_texcoord.y, 1.0 - a_texcoord.x);
}
