/*
 * Plain record for one ghost: six answer strings, an evilMod weight and a texture resource id.
 */
package com.eltato.ghostdetectorx;

class GhostAnswersAndParameters {
    public String yourName;
    public String atWhatAgeDidYouDie;
    public String howDidYouDie;
    public String yourLastThoughts;
    public String areYouEvil;
    public String whatDidYouFeelAfterDeath;
    public float evilMod;
    public int texture;
}
