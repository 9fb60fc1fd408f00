/*
 * Checks that angle smoothing wraps at ±180 and counts only the three newest values, and that the
 * stored experiment variant never changes between reads.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest
{
    @Test
    public void angleAveragesAcrossTheHalfTurn()
    {
        SmoothFloatValueAngle angle = new SmoothFloatValueAngle(170);
        angle.add(-170);
        // 170 and -170 average to ±180 rather than 0, so the sign is ignored.
        assertEquals(180, Math.abs(angle.get()), 0.01);
        // only the three newest count
        angle.add(-90);
        angle.add(-90);
        angle.add(-90);
        assertEquals(-90, angle.get(), 0.01);
    }

    @Test
    public void theStoredExperimentVariantStaysTheSame()
    {
        // Constructed only for its side effect: newInstall cleared PrefsWrapper.sp and no activity
        // starts in this test.
        new PrefsWrapper(Robolectric.buildActivity(Activity.class).get());
        String variant = Experiment.getVariant();
        for (int i = 0; i < 20; i++)
        {
            assertEquals(variant, Experiment.getVariant());
        }
    }
}
