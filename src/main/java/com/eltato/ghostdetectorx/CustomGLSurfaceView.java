/*
 * Hosts an OpenGL ES 2.0 surface whose renderer gets the camera opened while the view is built,
 * and switches that camera's torch on and off. Each constructor stores itself in the static
 * instance, opens camera 0 through InitCamera, and then creates CustomGLRenderer with that Camera
 * before setRenderer. mCamera can therefore be null when no camera feature is reported or
 * Camera.open fails. When the surface is created, the flash feature is read into isFlashAvailable.
 * ChangeTorchState then flips the flash mode between torch and off, and sets the torch view's
 * alpha to match.
 */
package com.eltato.ghostdetectorx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.List;

public class CustomGLSurfaceView extends GLSurfaceView {

    /**
     * Holds the most recently built view; each constructor overwrites it.
     */
    public static CustomGLSurfaceView instance;

    CustomGLRenderer renderer;
    Context context;
    Camera mCamera;

    /**
     * Alpha given to the torch view when the torch is switched off; switching on uses 0.99.
     */
    final float lowAlpha = 0.4f;
    View torch;
    Handler handler = new Handler();

    /**
     * Written only by InitTorchButton, so it stays false until surfaceCreated has run, and
     * ChangeTorchState returns at once before then.
     */
    private boolean isFlashAvailable;

    public CustomGLSurfaceView(Context context) {
        super(context);
        instance = this;
        this.context = context;
        InitCamera(context);
        // The ES version has to be chosen before setRenderer, which starts the render thread.
        setEGLContextClientVersion(2);
        // mCamera is passed as it stands and may be null.
        renderer = new CustomGLRenderer(mCamera, context);
        setRenderer(renderer);
    }
    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        instance = this;
        this.context = context;
        InitCamera(context);
        setEGLContextClientVersion(2);
        renderer = new CustomGLRenderer(mCamera, context);
        setRenderer(renderer);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // The flash feature is only read when a camera feature is reported; otherwise
        // isFlashAvailable keeps its previous value.
        if (checkCameraHardware(context)) {
            InitTorchButton(context);
        }
    }

    /** Check if this device has a camera */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }
    /**
     * Opens camera id 0; any exception from open is swallowed and null is returned, so every
     * caller must cope with a null camera.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(0);
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
    public boolean IsFlashTurnedOn() {
        try {
            // A null mCamera throws NullPointerException here, a RuntimeException, so the catch
            // reports the torch as off.
            Camera.Parameters params = mCamera.getParameters();
            // Only FLASH_MODE_TORCH counts as on; a null mode or any other mode, such as on or
            // auto, gives false.
            if (params.getFlashMode() == null || !params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH))
                return false;
        } catch (RuntimeException er) {
            return false;
        }
        return true;
    }

    public void ChangeTorchState(){
        if (!isFlashAvailable) return;
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> flashModes = params.getSupportedFlashModes();
            Log.d("flash ", "x=" + flashModes.size());
            for (String flashMode : flashModes){
                Log.d("", flashMode);
            }
            // Toggles: torch becomes off, and any other mode, null included, becomes torch; the
            // view's alpha changes before the new parameters are applied.
            if (params.getFlashMode() != null && params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                // turn off
                torch.setAlpha(lowAlpha);
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                // turn on
                torch.setAlpha(0.99f);
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            // Nothing reaches the camera until setParameters; a RuntimeException anywhere above is
            // dropped, leaving the mode as it was while the alpha may already have changed.
            mCamera.setParameters(params);
        } catch (RuntimeException er) {
        }
    }

    /**
     * Called from surfaceCreated, so the flag is read again each time the surface is created.
     */
    void InitTorchButton(Context context){
        // check if the flash is available
        isFlashAvailable = context.getPackageManager().hasSystemFeature
                    (PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Leaves mCamera as it was, null on the first call, when no camera feature is reported.
     */
    public void InitCamera(Context context) {
        if (checkCameraHardware(context)) {
            mCamera = getCameraInstance();
        }
    }
}
