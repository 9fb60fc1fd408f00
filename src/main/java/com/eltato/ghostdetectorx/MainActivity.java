/*
 * Hosts the detector screen. onCreate sets the static instance, the debug hooks and the
 * preferences, then makes start-up wait for camera permission. Once permission is held, start
 * builds the ghost table, adds the camera GL view and, after the first layout pass, positions the
 * lower-panel gauges and builds MainModule. The sensor listeners in mainModule.gcaac follow
 * onResume and onPause. The settings button opens a consent dialog whose outcome switches
 * analytics and messaging on or off.
 */
package com.eltato.ghostdetectorx;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read statically by other classes, such as GhostChanceAndAnglesCounter.
     */
    public static MainActivity instance;

    static DebugToolsI debugToolsI;

    /**
     * Main-thread handler used to run work after the current callback returns.
     */
    Handler handler = new Handler();

    /**
     * Null until the first global layout after start; both lifecycle callbacks check for that.
     */
    MainModule mainModule;

    public boolean activityVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.layoutHidingMainActivity).setVisibility(View.VISIBLE);
        instance = this;
        debugToolsI = new DebugTools();
        // Preferences are created only when the static sp is still null, so a recreated activity
        // reuses the ones already there.
        if (PrefsWrapper.sp == null) {
            new PrefsWrapper(this);
        }

        findViewById(R.id.button_settings).setOnClickListener(v -> {
            // Runs when the consent dialog calls it; analytics collection and messaging auto-init
            // both follow the current consent, and only with consent is an experiment variant
            // assigned and sent as a user property.
            Runnable onShow = () -> {
                FirebaseAnalytics.getInstance(MainActivity.this).setAnalyticsCollectionEnabled(ConsentDialog.canCollectAnalytics());
                FirebaseMessaging.getInstance().setAutoInitEnabled(ConsentDialog.canCollectAnalytics());
                if (ConsentDialog.canCollectAnalytics()) {
                    String variant = Experiment.getVariant();
                    FirebaseAnalytics.getInstance(MainActivity.this).setUserProperty("experiment_variant", variant);
                }
            };
            new ConsentDialog(MainActivity.this, onShow).show();
        });

        tryToStart();
    }

    /**
     * Starts when camera permission is already granted. Otherwise it asks, and
     * onRequestPermissionsResult calls back here once it is granted.
     */
    void tryToStart(){
        if (PermissionChecker.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED) {
            // if camera permission is available
                start();
        } else {
            requestAllPermissions();
        }
    }

    /**
     * Each call builds the ghost table again and adds a new GL view to the preview layout.
     */
    void start() {
        Ghosts.initialize();
        FrameLayout cameraPreviewLayout = findViewById(R.id.cameraPreviewLayout);
        CustomGLSurfaceView glView = new CustomGLSurfaceView(getApplicationContext());
        cameraPreviewLayout.addView(glView);

        View rootLayout = findViewById(R.id.mainActivityRootLayout);
        // View sizes are zero before layout, so positioning and MainModule wait for the first
        // global layout; the listener removes itself, so this runs once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setPositionsOfLowerPanelRelatedViews();
                mainModule = new MainModule();
            }
        });
    }

    /**
     * Asks for the camera only; the answer arrives in onRequestPermissionsResult.
     */
    private void requestAllPermissions() {
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.CAMERA},
                1);
    }

    /**
     * Places the gauges from the lower panel image's measured size; with a 1000x400 panel the
     * dials become 88 px square, the label text 40 px, the left label goes to (150, 212), the
     * right one to (850, 212) and the radar to (500, 164).
     */
    private void setPositionsOfLowerPanelRelatedViews() {

        View lowerPanelImage = findViewById(R.id.lowerPanelImage);
        int width = lowerPanelImage.getWidth();
        int height = lowerPanelImage.getHeight();

        // Paranormal activity lvl
        ViewX paranormalActivityLvl = new ViewX(findViewById(R.id.paranormalActivityLvl));
        ViewX paranormalActivityProgressBar = new ViewX(findViewById(R.id.paranormalActivityProgressBar));

        // Evil energy lvl
        ViewX evilEnergyLvl = new ViewX(findViewById(R.id.evilEnergyLvl));
        ViewX evilEnergyProgressBar = new ViewX(findViewById(R.id.evilEnergyProgressBar));


        // Radar
        ViewX radar = new ViewX(findViewById(R.id.radar));

        ViewX[] progressBars = {paranormalActivityProgressBar, evilEnergyProgressBar};
        for (ViewX pb : progressBars) {
            // Both progress bars are square, each side 22% of the panel height.
            pb.setSize((int)(height*0.22), (int)(height*0.22));
        }

        // Posted, so the coordinates are set after this layout callback returns.
        handler.post(() -> {
            paranormalActivityLvl.setTextSize(height * 0.1f);
            paranormalActivityLvl.setX(width*0.15f);
            paranormalActivityLvl.setY(height*0.53f);
            paranormalActivityProgressBar.setX(paranormalActivityLvl.getX());
            paranormalActivityProgressBar.setY(paranormalActivityLvl.getY());

            evilEnergyLvl.setTextSize(paranormalActivityLvl.textSize);
            // Mirrors the left label across the panel width.
            evilEnergyLvl.setX(width-paranormalActivityLvl.getX());
            evilEnergyLvl.setY(paranormalActivityLvl.getY());
            evilEnergyProgressBar.setX(evilEnergyLvl.getX());
            evilEnergyProgressBar.setY(evilEnergyLvl.getY());

            radar.setX(width/2f);
            radar.setY(height*0.41f);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
        // Before MainModule exists there is no sensor listener to register again.
        if (mainModule != null) {
            mainModule.gcaac.registerListeners();
        }
        fullscreenOn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
        if (mainModule != null) {
            mainModule.gcaac.unregisterListeners();
        }
    }

    void fullscreenOn() {
        View decorView = findViewById(R.id.mainActivityRootLayout);
        // Sticky immersive mode hides the status and navigation bars; it is set again on each
        // resume, since the system can clear these flags.
        int uiOptions =   View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Posted, so tryToStart runs after this callback returns, and only once the camera is
        // granted: a denial is not asked again. The request code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            handler.post(this::tryToStart);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // finishAffinity closes every activity in this task with the same affinity, not just this
        // one.
        finishAffinity();
    }


}
