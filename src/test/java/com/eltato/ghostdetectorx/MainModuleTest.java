/*
 * Robolectric tests that set MainModule fields directly and call main one frame at a time. They
 * cover the meter readings, the radar dot following the phone's azimuth, sensor listeners across
 * pause and resume, fading and the faint cap for late ghosts, stored time in the app, the
 * 1.5-second activity threshold before the ghost talks, and the cap on ghost ids.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainModuleTest extends AppTest
{
    /**
     * Reads a meter's TextView on the main activity as an integer; it throws if the text is not a
     * number.
     */
    private static int shownNumber(int id)
    {
        return Integer.parseInt(((TextView) MainActivity.instance.findViewById(id)).getText().toString());
    }

    private static int progress(int id)
    {
        return ((ProgressBar) MainActivity.instance.findViewById(id)).getProgress();
    }

    @Test
    public void metersShowTheActivityAndTheGhostsEvilEnergy()
    {
        MainModule module = startMain();
        // Ghost 2 is used so the evil meter can be checked against allAnswers[2].evilMod.
        PrefsWrapper.putInt("GHOST_ID", 2);
        module.ghostOpacity = 0.5f;
        module.main();
        // Half opacity, straight ahead: the flicker keeps the activity between 37.5 and 50
        int activity = shownNumber(R.id.paranormalActivityLvl);
        assertTrue(activity >= 37 && activity <= 50);
        // Each meter reads the flicker afresh, a moment later, so it may be one higher or lower
        assertEquals(activity, progress(R.id.paranormalActivityProgressBar), 1);
        int evil = shownNumber(R.id.evilEnergyLvl);
        assertEquals(evil, progress(R.id.evilEnergyProgressBar), 1);
        // Evil is about activity times evilMod. For example, with an evilMod of 1.5, an activity
        // of 40 gives about 60. The tolerance of 2 covers the separate flicker reads.
        assertEquals(activity * Ghosts.allAnswers[2].evilMod, evil, 2);
    }

    @Test
    public void radarDotFollowsThePhonesTurn()
    {
        Context app = RuntimeEnvironment.getApplication();
        // Both features are declared so the module finds a compass and an accelerometer on this
        // device.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before startMain, so they already exist when the module registers
        // its listeners.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        MainModule module = startMain();
        module.ghostOpacity = 1;
        // The ghost straight ahead of north: the module draws its start at random, and it drifts with time
        module.ghostStartAngle = 1;
        // Setting the start time to now keeps the time-based drift close to zero during the test.
        module.startTimeMillis = System.currentTimeMillis();

        float[] dotAngle = new float[2];
        float[] azimuth = new float[2];
        // With gravity along the device's y axis, the phone is upright. The asserts below expect
        // the first field to give azimuth 0 and the second azimuth 90.
        float[][] fields = {{0, 0, -40}, {40, 0, 0}};
        float[] gravity = {0, 9.81f, 0};
        // The listener starts with zero readings: a first event clears them.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
        for (int turn = 0; turn < 2; turn++)
        {
            // Held upright, facing north, then west
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, fields[turn]).build());
            // Several frames are run before reading, so the values reflect the new readings and
            // not the previous turn.
            for (int frame = 0; frame < 3; frame++)
            {
                module.main();
            }
            azimuth[turn] = module.gcaac.azimuth;
            // Where the dot stands on the radar, in degrees counterclockwise from the right
            dotAngle[turn] = (float) Math.toDegrees(Math.atan2(
                    -module.radarDot.getTranslationY() / module.radarImage.getHeight(),
                    module.radarDot.getTranslationX() / module.radarImage.getWidth()));
        }
        assertEquals(0, azimuth[0], 1);
        assertEquals(90, azimuth[1], 1);
        // Ahead at the top, then on the right once the phone has turned left: a quarter turn clockwise
        assertEquals(90, dotAngle[0], 2);
        // Adding 540, taking the result mod 360 and subtracting 180 wraps the difference into
        // [-180, 180). For example, 0 - 90 = -90 gives 450 % 360 - 180 = -90.
        assertEquals(-90, (dotAngle[1] - dotAngle[0] + 540) % 360 - 180, 1);
    }

    @Test
    public void sensorsAreReleasedWhilePausedAndTakenBackOnResume()
    {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        startMain();
        // Listeners are registered by startMain, removed on pause, and registered again on resume.
        assertFalse(sensors.getListeners().isEmpty());
        mainController.pause();
        assertTrue(sensors.getListeners().isEmpty());
        mainController.resume();
        assertFalse(sensors.getListeners().isEmpty());
    }

    @Test
    public void ghostFadesInOnlyWhileVisibleAndLateGhostsStayFaint()
    {
        MainModule module = startMain();
        module.ghostOpacity = 0;
        module.deltatime = 10;
        module.main();
        // One frame with deltatime 10 raises the opacity from 0 to 0.1.
        assertEquals(0.1f, module.ghostOpacity, 0.001f);

        mainController.pause();
        module.deltatime = 10;
        module.main();
        // While paused, the same frame leaves the opacity unchanged.
        assertEquals(0.1f, module.ghostOpacity, 0.001f);

        mainController.resume();
        PrefsWrapper.putInt("GHOST_ID", 10);
        module.ghostOpacity = 1;
        module.main();
        // Ghost 10 is cut from full opacity down to 0.05.
        assertEquals(0.05f, module.ghostOpacity, 0.0001f);
    }

    @Test
    public void timeSpentInTheAppIsStored()
    {
        MainModule module = startMain();
        // Moving the last tracked time back 2000 ms makes this frame add about 2 seconds to
        // TIME_SPENT_IN_APP.
        module.lastTimeInAppSpentMillisTracked -= 2000;
        module.main();
        assertEquals(2, PrefsWrapper.getFloat("TIME_SPENT_IN_APP", 0), 0.2f);
    }

    @Test
    public void theGhostTalksOnlyAfterActivityStaysAbove75ForOneAndAHalfSeconds()
    {
        MainModule module = startMain();
        PrefsWrapper.putString("EXPERIMENT_VARIANT_V1", Experiment.Variant_A);
        module.ghostOpacity = 1;
        module.main();
        module.startTimeMillis -= 1000;
        module.main();
        // a dip starts the count again
        module.ghostOpacity = 0;
        module.main();
        module.ghostOpacity = 1;
        module.main();
        module.startTimeMillis -= 1000;
        // After the reset, 1000 ms is still under 1.5 s, so no dialog opens. A further 1000 ms
        // makes 2000 ms, and the ghost talks.
        module.main();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        module.startTimeMillis -= 1000;
        module.main();
        assertTrue(module.communicating);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommunicatorDialog);
    }

    @Test
    public void ghostIdIsCappedAtTheEmptySlot()
    {
        MainModule module = startMain();
        PrefsWrapper.putInt("GHOST_ID", 9);
        assertEquals(9, module.getGhostId());
        PrefsWrapper.putInt("GHOST_ID", 25);
        // Any id past the last slot reads as the last index, allAnswers.length - 1.
        assertEquals(Ghosts.allAnswers.length - 1, module.getGhostId());
    }
}
