/*
 * Picture callback that ignores the raw data and the camera it receives, filling the raw slot of a
 * takePicture call.
 */
package com.zalrinex.android.camera;

import android.hardware.Camera;

/**
 * 满足空的Raw拍照接口 ,此处仅仅只是为了满足系统接口的完整性
 * 
 */
class NoOpPictureCallback implements Camera.PictureCallback
{
    final BaseActivity owner;
    
    NoOpPictureCallback(final BaseActivity controller)
    {
        owner = controller;
    }
    
    @Override
    public void onPictureTaken(final byte[] rawData, final Camera camera)
    {
    	
    }
}
