package com.zalrinex.android.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;

import com.zalrinex.android.camera.ocr.OcrResult;
import com.zalrinex.android.util.ValueUtils;

/**
 * 名片管理者
 * 
 * Holds the camera for card capture. CameraTask opens it on the thread that runs the task,
 * WorkerHandler hands it recognition results (2001) and resets (2002) and starts the preview on
 * its first message, ResultHandler hands it the cropped card image (3000).
 */
public class CameraManager
{
    private static final String TAG = CameraManager.class.getSimpleName();
    
    // True once the camera is open.
    boolean started;
    
    private Camera camera;
    
    // The latest recognition result and cropped card image.
    OcrResult ocrResult;
    
    Bitmap croppedImage;
    
    /**
     * Opens the camera on first use; null when it cannot be opened.
     */
    Camera getCameraInstance()
    {
        if (ValueUtils.isNull(camera))
        {
            try
            {
                camera = Camera.open();
            }
            catch (RuntimeException e)
            {
                Log.e(TAG, "打开相机失败", e);
                camera = null;
            }
        }
        started = ValueUtils.isNotNull(camera);
        return camera;
    }
    
    void startPreview()
    {
        if (ValueUtils.isNotNull(camera))
        {
            camera.startPreview();
        }
    }
    
    /**
     * Releases the camera and drops the last result; the next getCameraInstance opens it again.
     */
    void resetCamera()
    {
        if (ValueUtils.isNotNull(camera))
        {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        started = false;
        ocrResult = null;
    }
    
    void processResult(OcrResult result)
    {
        ocrResult = result;
    }
    
    void processCroppedResult(Bitmap cropped)
    {
        croppedImage = cropped;
    }
}
