/*
 * Receives the camera's autofocus result and acts only while the activity is waiting for focus and
 * its camera is active. On success it takes the picture through the activity's shutter, raw and
 * jpeg callbacks. On failure it shows a toast and clears waitingForFocus, so later focus results
 * are ignored.
 */
package com.zalrinex.android.camera;

import android.hardware.Camera;

import com.zalrinex.android.util.AppUtils;

/**
 * 自动聚焦后执行拍照
 * 
 */
class AutoFocusListener implements Camera.AutoFocusCallback
{
    final BaseActivity owner;

    private BaseActivity ownerRef;
    
    AutoFocusListener(final BaseActivity baseActivity)
    {
        owner = baseActivity;
        ownerRef=baseActivity;
    }
    
    @Override
    public void onAutoFocus(final boolean success, final Camera camera)
    {
        if (ownerRef.waitingForFocus )
        {
            
            // An inactive camera ends here without clearing waitingForFocus, so the wait stays
            // pending.
            if (!ownerRef.cameraActive)
            {
                return;
            }
            if (success)
            {
                /**
                 * 对焦成功，直接取图，由shutterCallback，rawCallback，jpegCallback对响应的图像做处理
                 */
                ownerRef.camera.takePicture(ownerRef.shutterCallback, ownerRef.rawCallback, ownerRef.jpegCallback);
            }
            else
            {
                AppUtils.showShortResToast(UiResourceIds.hint_abs_vcard_scan_take_photo_faile);
                ownerRef.waitingForFocus = false;
            }
            
        }
    }
}
