/*
 * Tracks the phone's orientation from the accelerometer and magnetometer and publishes it as
 * public angles in degrees. The constructor reads MainActivity.instance, so the activity must
 * already exist. It records whether both sensor features are reported and registers one listener
 * on both sensors at game rate; MainActivity registers that listener again on resume and removes
 * it on pause. Whenever a reading from both sensors is at hand, the listener builds a rotation
 * matrix, remaps it and writes azimuth, pitch and roll, also feeding pitch into a smoothed value.
 */
package com.eltato.ghostdetectorx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GhostChanceAndAnglesCounter implements Runnable  {

    /**
     * True when the compass or the accelerometer feature is missing; the listeners are registered
     * either way.
     */
    boolean cantUseAngles;
    public float
            azimuth = 0,
            pitch = 0,
            roll = 0;
    public SmoothFloatValueAngle pitchSmoothValue = new SmoothFloatValueAngle(0);
    /**
     * Set once, to the wall-clock time when the counter is built.
     */
    public long startTimeGhostFinding = System.currentTimeMillis();
    private final SensorManager mSensorManager;
    private final Sensor accelerometer, magneticSensor;

    public GhostChanceAndAnglesCounter() {

        PackageManager packageManager = MainActivity.instance.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        boolean hasAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        cantUseAngles = !hasCompass || !hasAccelerometer;

        mSensorManager = (SensorManager) MainActivity.instance.getSystemService(Context.SENSOR_SERVICE);

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        mSensorManager.registerListener(mEventListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(mEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Takes both sensors again when the activity resumes. */
    void registerListeners() {
        mSensorManager.registerListener(mEventListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(mEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Releases both sensors while the activity is paused. */
    void unregisterListeners() {
        mSensorManager.unregisterListener(mEventListener);
    }

    private final SensorEventListener mEventListener = new SensorEventListener() {
        float[] Rot = null; //for gravity rotational data
        //don't use R because android uses that for other stuff
        float[] I = null; //for magnetic rotational data
        float[] mags = new float[3];
        float[] accels= new float[3];
        float[] values= new float[3];

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Copied because the framework may reuse the event.values array for later
                    // events.
                    accels = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    mags = event.values.clone();
                    break;
            }
            // After each computation both arrays are set to null, so the next one waits until each
            // sensor has delivered a new reading.
            if (mags != null && accels != null) {
                Rot = new float[9];
                I = new float[9];
                SensorManager.getRotationMatrix(Rot, I, accels, mags);

                float[] outR = new float[9];
                // Maps device X to world X and device Z to world Y, so the angles suit a device
                // held upright with the camera looking forward.
                SensorManager.remapCoordinateSystem(
                        Rot, SensorManager.AXIS_X, SensorManager.AXIS_Z, outR);

                SensorManager.getOrientation(outR, values);

                // radians to degrees
                azimuth = values[0] * -57.2957795f;
                pitch = values[1] * 57.2957795f;
                pitchSmoothValue.add(pitch);
                roll = values[2] * 57.2957795f;

                mags = null; // retrigger loop
                accels = null; // retrigger loop
            }
        }
    };

    /**
     * Does nothing; the angles change only through the sensor listener.
     */
    @Override
    public void run() {
    }
}
