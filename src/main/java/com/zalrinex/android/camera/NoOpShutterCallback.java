/*
 * Shutter callback whose onShutter does nothing, filling the shutter slot of a takePicture call
 * without side effects.
 */
package com.zalrinex.android.camera;

import android.hardware.Camera;

/**
 * 满足空的拍照接口,仅仅用来占位，以示完整
 * 
 */
class NoOpShutterCallback implements Camera.ShutterCallback
{
    final BaseActivity owner;
    
    NoOpShutterCallback(final BaseActivity controller)
    {
        owner = controller;
    }
    
    @Override
    public void onShutter()
    {
     
    }
}
