/*
 * getVariant reads the stored variant, falling back to a random A or B (A when Math.random exceeds
 * 0.5), and writes the result back for later reads.
 */
package com.eltato.ghostdetectorx;

public class Experiment {
    public static final String Variant_A = "A";
    public static final String Variant_B = "B";
    private static final String keyExperimentVariant = "EXPERIMENT_VARIANT_V1";

    public static String getVariant() {
        String result = PrefsWrapper.getString(keyExperimentVariant, Math.random() > 0.5 ? Variant_A : Variant_B);
        PrefsWrapper.putString(keyExperimentVariant, result);
        return result;
    }
}
