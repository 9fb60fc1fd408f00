package com.eltato.ghostdetectorx;

/**
 * One ghost: six answer strings, evilMod, and a mipmap resource id in texture.
 */
class GhostAnswersAndParameters {
    public String yourName__________;
    public String atWhatAgeDidYouDie;
    public String howDidYouDie______;
    public String yourLastThoughts__;
    public String areYouEvil________;
    public String whatDidYouFeelAfte;
    public float evilMod;
    public int texture;
}
