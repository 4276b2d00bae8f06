package com.zalrinex.android.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

/**
 * 名片拍照界面的基类
 * 
 * Keeps the camera previewing while the screen is shown, asks for focus every 4 seconds
 * (message 2001), takes a picture when focus succeeds and has side A (1001) and, in dual-sided
 * mode, side B (1002) recognised. Subclasses receive each side in onImageAProcessed and
 * onImageBProcessed.
 */
public abstract class BaseActivity extends Activity
{
    static final String TAG = BaseActivity.class.getSimpleName();
    
    protected Camera camera;
    
    // True while the preview runs; focus results and pictures are dropped otherwise.
    boolean cameraActive;
    
    // True while a picture is awaited from the next successful focus.
    boolean waitingForFocus;
    
    // True when both sides of the card are captured.
    protected boolean dualSided;
    
    Camera.ShutterCallback shutterCallback = new NoOpShutterCallback(this);
    
    Camera.PictureCallback rawCallback = new NoOpPictureCallback(this);
    
    Camera.PictureCallback jpegCallback = new PictureListener(this);
    
    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    
    Handler captureHandler = new CaptureHandler(this);
    
    byte[] pendingImageA;
    
    byte[] pendingImageB;
    
    // "" until a side has been recognised with text.
    String ocrResultA = "";
    
    String ocrResultB = "";
    
    /**
     * 通知A面图像已处理
     */
    protected abstract void onImageAProcessed(byte[] image, String ocrResult);
    
    /**
     * 通知B面图像已处理
     */
    protected abstract void onImageBProcessed(byte[] image, String ocrResult);
    
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            camera = Camera.open();
        }
        catch (RuntimeException e)
        {
            Log.e(TAG, "打开相机失败", e);
            camera = null;
        }
        if (ValueUtils.isNull(camera))
        {
            AppUtils.showShortResToast(UiResourceIds.hint_abs_vcard_scan_system_camera_error);
            return;
        }
        camera.startPreview();
        cameraActive = true;
        beginAutoFocusing();
    }
    
    @Override
    protected void onPause()
    {
        finishCapture();
        super.onPause();
    }
    
    /**
     * Waits for a picture from the next successful focus and keeps one focus loop running.
     */
    protected void beginAutoFocusing()
    {
        waitingForFocus = true;
        if (!captureHandler.hasMessages(2001))
        {
            captureHandler.sendEmptyMessage(2001);
        }
    }
    
    /**
     * takePicture stops the preview, so it is started again for side B.
     */
    void prepareSecondCapture()
    {
        pendingImageB = null;
        ocrResultB = "";
        if (ValueUtils.isNotNull(camera))
        {
            camera.startPreview();
            cameraActive = true;
        }
    }
    
    void stopPreview()
    {
        cameraActive = false;
        if (ValueUtils.isNotNull(camera))
        {
            camera.stopPreview();
        }
    }
    
    /**
     * Ends the capture: stops the focus loop and releases the camera.
     */
    void finishCapture()
    {
        captureHandler.removeMessages(2001);
        waitingForFocus = false;
        stopPreview();
        if (ValueUtils.isNotNull(camera))
        {
            camera.release();
            camera = null;
        }
    }
}
