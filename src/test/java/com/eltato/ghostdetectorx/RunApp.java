/*
 * Boots one activity under Robolectric with native graphics after the shadow package manager is
 * given camera and sensor features, a camera and two sensors, then drives the GL renderer by hand
 * around a stretch of main-looper time and captures the screen. run() does setup, launch, idling
 * and capture in that order, and each renderer call is skipped while the static
 * CustomGLRenderer.instance is null. show() prints a view tree's visible texts through
 * printTexts() and draws the same tree into a PNG.
 */
package com.eltato.ghostdetectorx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, doing the phone's part: Firebase's init provider,
 * a camera, an accelerometer and a magnetic sensor, the launch, and the GL thread's calls to the
 * renderer. Prints the texts on screen and saves screenshots to target/screens. Not a test: run it
 * with mvn -B test -Dtest=RunApp [-Dactivity=MainActivity] [-Dseconds=N].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp
{
    @Test
    public void run() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The Firebase init provider is registered under this authority before any activity is
        // built, so Firebase is set up by the time the launched activity's code runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.eltato.ghostdetectorx.firebaseinitprovider");
        // Each feature is switched on separately in the shadow package manager, so code that
        // checks hasSystemFeature sees a camera, a compass and an accelerometer.
        for (String feature : new String[] {PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_SENSOR_COMPASS,
                PackageManager.FEATURE_SENSOR_ACCELEROMETER})
        {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        // Camera id 0 gets a default CameraInfo, so the shadow reports one camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        // Only the exact value MainActivity picks the main screen; a missing or different property
        // launches StartActivity, and the camera permission is granted only on the main path.
        boolean main = "MainActivity".equals(System.getProperty("activity"));
        if (main)
        {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        Class<? extends Activity> launched = main ? MainActivity.class : StartActivity.class;
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        Activity activity = Robolectric.buildActivity(launched).setup().get();
        if (CustomGLRenderer.instance != null)
        {
            // The GL thread's surface callbacks are made by hand with null GL arguments; 720x1280
            // is the 360x640dp qualifier at xhdpi's scale of 2.
            CustomGLRenderer.instance.onSurfaceCreated(null, null);
            CustomGLRenderer.instance.onSurfaceChanged(null, 720, 1280);
        }
        // The clock moves on by the seconds property, default 6, running every main-looper task
        // that falls due; for example, -Dseconds=10 covers ten seconds, and a non-numeric value
        // throws NumberFormatException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(System.getProperty("seconds", "6"))));
        if (CustomGLRenderer.instance != null)
        {
            // One frame is drawn after idling, so it reflects the state the looper reached.
            CustomGLRenderer.instance.onDrawFrame(null);
        }

        // The directory is relative to the working directory, and mkdirs' result is ignored, so a
        // directory that already exists is fine.
        new File("target/screens").mkdirs();
        show("activity", activity.getWindow().getDecorView());
        // Only the most recent dialog is looked at, and it is captured only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            show("dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void show(String name, View root) throws Exception
    {
        System.out.println("== " + name + ":");
        printTexts(root);
        // The bitmap takes the root's laid-out size; a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png"))
        {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view)
    {
        // isShown also checks every ancestor, so returning here prunes the whole hidden subtree.
        if (!view.isShown())
        {
            return;
        }
        // Empty texts are skipped so blank views print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            // Children are visited depth first in index order, so texts print in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
