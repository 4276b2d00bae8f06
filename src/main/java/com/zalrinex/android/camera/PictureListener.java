/*
 * Receives the JPEG from takePicture and stores it on the activity as the pending image for side A
 * or side B. It then posts 1001 or 1002 to captureHandler for processing. Any picture received
 * while the camera is active ends the focus wait.
 */
package com.zalrinex.android.camera;

import android.hardware.Camera;
import android.util.Log;

import com.zalrinex.android.util.ValueUtils;

/**
 * 拍照监听接口实现，系统拍照结束时调用，传入图片数据
 * 
 */
class PictureListener implements Camera.PictureCallback
{
    final BaseActivity owner;

    private BaseActivity ownerRef;

    PictureListener(final BaseActivity baseActivity)
    {
        owner = baseActivity;
        ownerRef=baseActivity;
    }

    @Override
    public void onPictureTaken(final byte[] jpegData, final Camera camera)
    {
        // While the camera is inactive the picture is dropped and waitingForFocus is left
        // unchanged.
        if (!ownerRef.cameraActive)
        {
            return;
        }
        ownerRef.waitingForFocus = false;
        // A null JPEG is only logged and no message is posted, so neither side is processed for
        // this shot.
        if (ValueUtils.isNotNull(jpegData))
        {
            // 根据处理模式确定当前需要处理的图像属性，即A面还是B面
            if (!"".equals(ownerRef.ocrResultA) && ownerRef.dualSided)
            {
                // 如果A面的结果不为空且双面识别，当前是需要识别B面
                ownerRef.pendingImageB = jpegData;
                // 识别B面
                ownerRef.captureHandler.sendEmptyMessage(1002);
            }
            else
            {
                // 识别A面
                ownerRef.pendingImageA = jpegData;
                ownerRef.captureHandler.sendEmptyMessage(1001);
            }
        }
        else
        {
            Log.e(BaseActivity.TAG, "所获取到的Jpeg data = null");
        }
    }
}
