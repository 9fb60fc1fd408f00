package com.eltato.ghostdetectorx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.SoundPool;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts on a new install (the app's statics that outlive an activity are cleared), with
 * Firebase started as the phone would start it.
 */
abstract class AppTest
{
    ActivityController<MainActivity> mainController;

    @Before
    public void newInstall()
    {
        PrefsWrapper.sp = null;
        Ads.afterStartActivityInterstitial = null;
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.eltato.ghostdetectorx.firebaseinitprovider");
    }

    /** Opens the main screen with the camera permission granted and lets it lay out and start. */
    MainModule startMain()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainController.get().mainModule;
    }

    /** What the player's SoundPool has played. */
    static ShadowSoundPool played(SoundsPlayer player)
    {
        MySoundPlayer soundPlayer = ReflectionHelpers.getField(player, "soundPlayer");
        return shadowOf((SoundPool) ReflectionHelpers.getField(soundPlayer, "soundPool"));
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
