/*
 * Runs the detector screen's per-frame loop: the constructor finds the views and builds the
 * microphone bar chart, then main() reposts itself about every 16 ms. Each frame moves the ghost's
 * drifting bearing, compares it with the azimuth from gcaac, and combines that with the slowly
 * rising ghostOpacity into a paranormal-activity percentage. That percentage drives the radar dot,
 * the gauges, the shader uniforms and the choice to open the communication or ran-away dialog.
 * main(), canCommunicate() and newGhost() share the opacity, the communicating flag and the stored
 * ghost id. MainActivity.instance, CustomGLRenderer.instance and PrefsWrapper must be ready before
 * construction.
 */
package com.eltato.ghostdetectorx;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Random;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public class MainModule
{
    /**
     * Set by the constructor, so it points at the most recently built module.
     */
    static MainModule instance;
    /**
     * The no-argument Handler binds to the creating thread's looper, so the module must be built
     * on the UI thread that owns the views it touches.
     */
    Handler handler = new Handler();
    long startTimeMillis = System.currentTimeMillis();
    ProgressBar paranormalActivityProgressBar;
    ProgressBar evilEnergyProgressBar;
    /**
     * Java's % keeps the sign of the dividend, so nextInt() % 360 lies in -359..359 and the start
     * angle in -539..179.
     */
    float ghostStartAngle = new Random().nextInt() % 360 - 180;
    /**
     * Lies in 0..1. It rises while the activity is visible, is held at 1 while communicating, and
     * drops back to 0 in newGhost() or when the ghost runs away.
     */
    float ghostOpacity;

    View radarGradient;
    View radarDot;
    View radarImage;
    float evpSignalChartY;


    TextView paranormalActivityLvlTV;
    TextView evilEnergyLvlTV;
    SoundsPlayer soundsPlayer;
    View layoutHidingMainActivity;

    public boolean communicating;
    /**
     * True while the ran-away message is on screen; its dismiss listener clears it.
     */
    private boolean ranAwayDialogShown;
    final String timeSpentInAppKey = "TIME_SPENT_IN_APP";
    float timeSpentInApp = 0;
    /**
     * Holds the seconds not yet written to preferences, so the stored total is updated about once
     * a second rather than every frame.
     */
    float timeSpentInAppDelta = 0;
    long lastTimeInAppSpentMillisTracked = System.currentTimeMillis();

    /**
     * Field initializers run in declaration order, so startTimeMillis is already set and this
     * starts near 0.
     */
    float lastTime = time();
    float deltatime = 0;

    final String ratingDialogAlreadyOpenedAtLeastOnceKey = "RATING_DIALOG_OPEN";
    boolean ratingDialogAlreadyOpenedAtLeastOnce = false;

    /**
     * Clamps the stored id to the last index. For example, with 12 entries a stored 15 gives 11,
     * which keeps every Ghosts.allAnswers lookup in range.
     */
    public int getGhostId()
    {
        if (PrefsWrapper.getInt("GHOST_ID", 0) >= Ghosts.allAnswers.length)
        { return Ghosts.allAnswers.length - 1; }
        else
        { return PrefsWrapper.getInt("GHOST_ID", 0); }
    }
    // Ghost direction in degrees, slowly drifting around the circle
    float getGhostAngle()
    {
        // sin(t/90) sweeps ±360° over a period of about 565 s, and the small cos term adds at most
        // 1°. The +180, % 360 and -180 steps then wrap the sum.
        return (float)(ghostStartAngle + sin(time()/90f) * 360 + 180 - cos(time()/60)) % 360 - 180;
    }


    // Evp microphone chart
    private float[] evpSignalChartValues;
    View[] evpSignalChartViews = new View[34];

    int chartDelta = 0;

    GhostChanceAndAnglesCounter gcaac = new GhostChanceAndAnglesCounter();

    float getParanormalActivity()
    {
        // angleFactor is 1 when the ghost is straight ahead and falls linearly with the angle, e.g.
        // 110° off gives 0.5. Without usable angles it is treated as straight ahead.
        double angleFactor = 1 - abs(gcaac.cantUseAngles? 0: ghostAngleMinusAzimuthSmooth.get()) /220d;
        // Three sines, each mapped to 0..1 and weighted 1/8, 1/16 and 1/16, make the flicker swing
        // between 0.75 and 1.0.
        double flicker = 0.75
                + (sin(time()/3) /2 +0.5)/8
                + (sin(time()*2) /2 +0.5)/16
                + (sin(time()*17) /2 +0.5)/16
        ;
                // With opacity and angleFactor in 0..1 the result lies in 0..100, in percent.
                return (float) (ghostOpacity*angleFactor*flicker *100);
    }

    SmoothFloatValueAngle ghostAngleMinusAzimuthSmooth = new SmoothFloatValueAngle(0);

    SmoothFloatValueV2 imageDx;
    SmoothFloatValueV2 imageDy;

    /**
     * -1 means no timing is running. Otherwise it holds the time() at which activity first rose
     * above 75.
     */
    private float timeBaseConditionBeingSatisfied = -1;
    /**
     * Returns true only after activity has stayed above 75 for more than 1.5 s. For example,
     * crossing at t=10 records 10, and a call at t=11.6 returns true and resets the timer. Any dip
     * to 75 or below restarts the wait.
     */
    private boolean canCommunicate()
    {
        if( getParanormalActivity() >75 )
        {
            if (timeBaseConditionBeingSatisfied >0)
            {
                if (time() - timeBaseConditionBeingSatisfied > 1.5f)
                {
                    timeBaseConditionBeingSatisfied = -1;
                    return true;
                }{ return false; }
            }
            else
            {
                timeBaseConditionBeingSatisfied = time();
                return false;
            }
        }
        else
        {
            timeBaseConditionBeingSatisfied = -1;
            return false;
        }
    }

    /**
     * True when the ghost is within 50° of where the device points and is almost fully visible.
     */
    private boolean communicationBaseCondition()
    {
        return
                abs(ghostAngleMinusAzimuthSmooth.get()) < 50 &&
                ghostOpacity > 0.9;
    }
    /**
     * The smoothers come before start(), and start() runs before the first posted frame, so main()
     * never sees unresolved views.
     */
    public MainModule()
    {
        // The suppliers scale degrees by 1/60, so a 30° relative angle gives 0.5, half the view
        // added to the 0.5 centre.
        imageDx = new SmoothFloatValueV2(4, 0f, ()-> -gcaac.pitchSmoothValue.get()/60);
        imageDy = new SmoothFloatValueV2(4, 0f, ()-> ghostAngleMinusAzimuthSmooth.get()/60);
        instance = this;
        start();
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                main();
                // Integer division gives a 16 ms delay, so a frame runs at most about 62 times a
                // second, less the time main() itself takes.
                handler.postDelayed(this, (1000/60)); // 60 fps
            }
        });
    }

    /**
     * Reads stored values through PrefsWrapper, so a PrefsWrapper instance must exist before this
     * runs.
     */
    void start()
    {
        ratingDialogAlreadyOpenedAtLeastOnce = PrefsWrapper.getBoolean(ratingDialogAlreadyOpenedAtLeastOnceKey, false);
        timeSpentInApp = PrefsWrapper.getFloat(timeSpentInAppKey, 0);
        radarGradient = MainActivity.instance.findViewById(R.id.radarGradient);
        radarDot = MainActivity.instance.findViewById(R.id.radarDotImage);
        radarImage = MainActivity.instance.findViewById(R.id.radarImage);
        paranormalActivityLvlTV = MainActivity.instance.findViewById(R.id.paranormalActivityLvl);
        evilEnergyLvlTV = MainActivity.instance.findViewById(R.id.evilEnergyLvl);
        paranormalActivityProgressBar = MainActivity.instance.findViewById(R.id.paranormalActivityProgressBar);
        evilEnergyProgressBar = MainActivity.instance.findViewById(R.id.evilEnergyProgressBar);
        layoutHidingMainActivity = MainActivity.instance.findViewById(R.id.layoutHidingMainActivity);


        createEvpSignalChart();

        soundsPlayer = new SoundsPlayer();
        CustomGLRenderer.instance.mustUpdateGhostTexture = true;
    }

    void main()
    {
        // Wall-clock seconds since the last frame are added up. Once more than a second has built
        // up, it is folded into the persisted total and reset.
        timeSpentInAppDelta += (System.currentTimeMillis() - lastTimeInAppSpentMillisTracked) / 1000f;
        lastTimeInAppSpentMillisTracked = System.currentTimeMillis();
        if (timeSpentInAppDelta > 1)
        {
            PrefsWrapper.putFloat(timeSpentInAppKey, timeSpentInApp+= timeSpentInAppDelta);
            timeSpentInAppDelta = 0;
        }

        updateEvpSignalChart();
        // 120° per second turns the sweep once every 3 s.
        radarGradient.setRotation(time() * 120);
        float azimuth = gcaac.azimuth;



        ghostAngleMinusAzimuthSmooth.add(getGhostAngle() - azimuth);
        // The +90 puts a relative angle of 0 at the top. cos(90°)=0 and sin(90°)=1 give dotX=0 and
        // dotY=-0.5, which moves the dot up by a quarter of the radar height.
        double angle = ghostAngleMinusAzimuthSmooth.get() +90;
        float dotX = (float)cos(toRadians(angle))*0.5f;
        float dotY = (float)sin(toRadians(angle))*-0.5f;
        radarDot.setTranslationX(dotX * radarImage.getWidth() /2f);
        radarDot.setTranslationY((dotY * radarImage.getHeight()/2f));


        ((FloatUniformData)Uniforms.time.uniformData).value = time();
        ((FloatUniformData)Uniforms.ghostOpacity.uniformData).value = ghostOpacity;

        Float2UniformData ghostPosUD = ((Float2UniformData) Uniforms.ghostPosition.uniformData);
        // Without usable sensor angles the ghost stays centred in the view.
        if (gcaac.cantUseAngles)
        {
            ghostPosUD.x = 0.5f;
            ghostPosUD.y = 0.5f;
        }
        else
        {
            ghostPosUD.x = imageDx.addAndGetSmoothed() +0.5f;
            ghostPosUD.y = imageDy.addAndGetSmoothed() +0.5f;
        }

        Float2UniformData viewSizeUD = ((Float2UniformData) Uniforms.viewSize.uniformData);
        viewSizeUD.x = MainActivity.instance.findViewById(R.id.cameraPreviewLayout).getWidth();
        viewSizeUD.y = MainActivity.instance.findViewById(R.id.cameraPreviewLayout).getHeight();

        Uniforms.update();

        soundsPlayer.run();

        // Each call reads time() again, so these values can differ slightly within one frame. Evil
        // energy is the activity scaled by the current ghost's evilMod.
        paranormalActivityLvlTV.setText( String.valueOf( (int)(getParanormalActivity()) ));
        paranormalActivityProgressBar.setProgress( (int)(getParanormalActivity()) );
        evilEnergyLvlTV.setText( String.valueOf( (int)(getParanormalActivity() *Ghosts.allAnswers[getGhostId()].evilMod )));
        evilEnergyProgressBar.setProgress( (int)(getParanormalActivity() *Ghosts.allAnswers[getGhostId()].evilMod ));

        if (communicating)
        {
            ghostOpacity = 1;
            MainActivity.debugToolsI.executeIfTrue1();
        }
        else
        {
            if (MainActivity.instance.activityVisible)
            {
                // deltatime is the previous frame's length, so visible time fills opacity from 0
                // to 1 in about 100 s.
                ghostOpacity += deltatime /100;
            }
            if (ghostOpacity > 1) { ghostOpacity = 1; }
            // Capped at 0.05, activity can reach at most 5, so canCommunicate() cannot pass for
            // ghost ids above 9.
            if (getGhostId() > 9 && ghostOpacity > 0.05f)
            { ghostOpacity = 0.05f; }
            MainActivity.debugToolsI.executeIfTrue0();

            if (
                    canCommunicate()
                  &&
                    MainActivity.instance.activityVisible
                )
            {
                // Variant A always opens the communicator. Any other variant opens it with a 70%
                // chance and otherwise makes the ghost run away, which resets opacity to 0.
                if(Experiment.getVariant().equals(Experiment.Variant_A))
                {
                    communicating = true;
                    CommunicatorDialog communicatorDialog = new CommunicatorDialog(MainActivity.instance);
                    communicatorDialog.show();
                } else {
                    if(Math.random() >0.3)
                    {
                        communicating = true;
                        CommunicatorDialog communicatorDialog = new CommunicatorDialog(MainActivity
                                .instance);
                        communicatorDialog.show();
                    } else
                    {
                        communicating = false;
                        ranAwayDialogShown = true;
                        ghostOpacity = 0;
                        MessageDialog messageDialog = new MessageDialog(MainActivity.instance, "The ghost ran away!\nIt happens sometimes\nTry more");
                        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            public void onDismiss(DialogInterface dialog)
                            {
                                ranAwayDialogShown = false;
                                MainActivity.instance.fullscreenOn();
                            }
                        });
                        messageDialog.show();
                    }
                }
            }
        }



        // Shows once, after 360 s of total use, during a quiet moment. The persisted flag keeps it
        // from showing again on later launches.
        if (timeSpentInApp > 360 && !communicating && getParanormalActivity() <10 && !ratingDialogAlreadyOpenedAtLeastOnce)
        {
            ratingDialogAlreadyOpenedAtLeastOnce =  true;
            PrefsWrapper.putBoolean(ratingDialogAlreadyOpenedAtLeastOnceKey, true);
            new RateDialog(MainActivity.instance).show();
        }

        // The alpha pulses with sin(3t), a period of about 2.1 s, scaled by the activity fraction.
        radarDot.setAlpha( getParanormalActivity() /100f  *(float) (sin(time()*3.0) *0.5 + 0.5));

        // Runs after azimuth and pitch were read, so this frame used the values from the previous
        // run.
        gcaac.run();

        deltatime = time() - lastTime;
        lastTime = time();
        // Hides the covering layout once the first frame is done. The check skips repeated
        // setVisibility calls.
        if (layoutHidingMainActivity.getVisibility() != View.INVISIBLE)
        {
            layoutHidingMainActivity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Seconds since the module was created.
     */
    float time()
    {
        return (System.currentTimeMillis() - startTimeMillis) / 1000f;
    }

    private void createEvpSignalChart()
    {
        // With 34 bars, 17·3 + 16·8 + 4 = 183, half of the chart's 366 px width (34 bars of 3 px
        // plus 33 gaps of 8 px), so the chart is centred. It relies on the panel having been laid
        // out, because the width is read now.
        int marginL =
                (MainActivity.instance.findViewById(R.id.lowerPanelImage).getWidth() /2)
                -((evpSignalChartViews.length/2) *3)
                -(((evpSignalChartViews.length/2) -1)*8)
                -4
                ;
        evpSignalChartY = MainActivity.instance.findViewById(R.id.lowerPanelImage).getHeight() *0.9f;
        for (int i =0; i< evpSignalChartViews.length; i++)
        {
            // The envelope gives short end bars and tall middle ones: i=0 gives about 4 px and
            // i=16 gives 80 px.
            int barHeight = (int) evpSignalChartMod(i);

            View view = new View(MainActivity.instance);
            view.setLayoutParams(new ConstraintLayout.LayoutParams(3, barHeight));
            ((ConstraintLayout) MainActivity.instance.findViewById(R.id.lowerPanelConstraintLayout)).addView(view);
            view.setBackgroundColor(MainActivity.instance.getResources().getColor(R.color.color1));
            view.setMinimumWidth(3);
            view.setMinimumHeight(barHeight);
            view.setX(marginL +i* 3 + (i*8));
            // The bottom is aligned to the baseline and the pivot is at the bottom, so setScaleY
            // shrinks each bar down toward the baseline.
            view.setY(evpSignalChartY -barHeight);
            view.setPivotY(barHeight);
            evpSignalChartViews[i] = view;
        }
    }

    private void updateEvpSignalChart()
    {
        for (int i = 0; i< evpSignalChartViews.length; i++)
        {
            double v;
            // Only positions 11..19 of each 20 get a burst. These are shaped by two sine terms and
            // a random 0.6..1.0 factor, while the others show noise below 0.05. Because chartDelta
            // grows each frame, the pattern moves one bar toward index 0 per frame.
            if (((i+ chartDelta) %20) > 10)
            { v = (float) (abs(sin((chartDelta +i)/23.0 *3.14)) *abs(sin(((chartDelta +i)%20)/10.0 *3.14)) *(0.6 + (Math.random() *0.4))); }
            else
            { v = (Math.random()/20); }
                evpSignalChartViews[i].setScaleY((float) v);
        }
        chartDelta++;
    }
    /**
     * 3.14 stands in for π, so the envelope is a half sine across the bars.
     */
    private double evpSignalChartMod(int i)
    {
        return
                1 +
                80.0    *sin(((i+0.5)/evpSignalChartViews.length *3.14))
                        ;
    }

    /**
     * Advances the persisted id. Because getGhostId() clamps, the last ghost repeats once it is
     * reached. Opacity is also pushed to the uniform at once so the old ghost vanishes before the
     * next frame.
     */
    void newGhost()
    {
        communicating = false;
        PrefsWrapper.putInt("GHOST_ID", getGhostId() +1);
        ghostOpacity = 0;
        ((FloatUniformData)Uniforms.ghostOpacity.uniformData).value = ghostOpacity;
        CustomGLRenderer.instance.mustUpdateGhostTexture = true;

        // Unlike the field initializer, there is no -180 here, so the new start angle lies in
        // -359..359.
        ghostStartAngle = (new Random().nextInt() %360);
    }
}
