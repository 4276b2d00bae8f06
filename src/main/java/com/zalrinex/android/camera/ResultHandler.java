/*
 * Handler that passes the Bitmap from a 3000 message to CameraManager.processCroppedResult and
 * ignores other codes.
 */
package com.zalrinex.android.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler
{
    final CameraManager owner;
    
    ResultHandler(final CameraManager controller)
    {
        owner = controller;
    }
    
    @Override
    public void handleMessage(final Message inputMessage)
    {
        super.handleMessage(inputMessage);
        switch (inputMessage.what)
        {
        // 处理切图结果
            case 3000:
                // The cast requires the sender to put a Bitmap or null in obj; anything else
                // throws ClassCastException.
                owner.processCroppedResult((Bitmap)inputMessage.obj);
                break;
        }
    }
    
}
