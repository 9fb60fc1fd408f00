/*
 * Robolectric tests of MainActivity's startup and controls. Without the camera permission, the
 * activity asks for it and keeps the preview empty. Once the permission is granted, it attaches
 * the GL view, creates the main module, hides the covering layout, and lays out 34 EVP bars in the
 * lower panel. A denied request is not repeated. The settings button reopens consent, and agreeing
 * there stores the analytics choice and an experiment variant. Back finishes the activity.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest
{
    @Test
    public void asksForTheCameraThenStartsTheDetector()
    {
        // No permission is granted before setup, so the activity must request the camera.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ViewGroup cameraPreview = activity.findViewById(R.id.cameraPreviewLayout);
        assertEquals(0, cameraPreview.getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered directly, as the system would deliver it once the user has
        // granted the permission.
        activity.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling lets the startup work posted to the main looper run before the checks.
        idle();
        assertSame(CustomGLSurfaceView.instance, cameraPreview.getChildAt(0));
        assertSame(MainModule.instance, activity.mainModule);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutHidingMainActivity).getVisibility());
        ViewGroup lowerPanel = activity.findViewById(R.id.lowerPanelConstraintLayout);
        // Each of the 34 bars must sit directly in the lower panel layout.
        assertEquals(34, activity.mainModule.evpSignalChartViews.length);
        for (View bar : activity.mainModule.evpSignalChartViews)
        {
            assertSame(lowerPanel, bar.getParent());
        }
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgain()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Deny the open request and then run one task, so that any new request the activity makes
        // would be recorded.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Asking again while a request is open answers at once, with nothing granted
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The last request is still the same object, so the activity did not ask again after the
        // denial.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void settingsButtonOpensConsentAgainAndAppliesAChangedChoice()
    {
        startMain();
        MainActivity activity = mainController.get();
        // Before any choice is made, canCollectAnalytics is false.
        assertFalse(ConsentDialog.canCollectAnalytics());
        activity.findViewById(R.id.button_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog && dialog.isShowing());
        dialog.findViewById(R.id.consent_main_button_agree).performClick();
        assertTrue(ConsentDialog.canCollectAnalytics());
        // Agreeing also leads to an experiment variant being stored, so the consent runnable
        // reaches the experiment code.
        assertTrue(PrefsWrapper.contains("EXPERIMENT_VARIANT_V1"));
    }

    @Test
    public void backFinishesTheTask()
    {
        startMain();
        mainController.get().onBackPressed();
        assertTrue(mainController.get().isFinishing());
    }
}
