/*
 * Runnable that, when run, calls getCameraInstance on the CameraManager given to its constructor.
 */
package com.zalrinex.android.camera;

class CameraTask implements Runnable
{
    final CameraManager owner;

    CameraTask(final CameraManager controller)
    {
        owner = controller;
    }

    @Override
    public void run()
    {

        owner.getCameraInstance();
    }
}
