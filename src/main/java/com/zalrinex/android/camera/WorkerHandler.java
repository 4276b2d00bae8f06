/*
 * Handler on a supplied Looper that routes CameraManager work: 2001 passes an OcrResult to
 * processResult, and 2002 resets the camera. After the first message of any code is handled, it
 * starts the preview if the manager is started.
 */
package com.zalrinex.android.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrinex.android.camera.ocr.OcrResult;

/**
 * 名片管理者解析消息句柄
 * 
 * 
 */
class WorkerHandler extends Handler
{
    final CameraManager owner;
    
    // 消息计数，只有处理第一条消息后才启动预览
    private int messageCount = 0;
    
    WorkerHandler(final CameraManager controller, final Looper looper)
    {
        super(looper);
        owner = controller;
    }
    
    @Override
    public void handleMessage(final Message inputMessage)
    {
        super.handleMessage(inputMessage);
        
        // messageCount only grows, so only the first message sets firstMessage; for example, the
        // third message sees a count of 3 and never starts the preview.
        messageCount++;
        boolean firstMessage = false;
        if (messageCount == 1)
        {
            firstMessage = true;
        }
        switch (inputMessage.what)
        {
        // 取得处理结果
            case 2001:
                // 进行数据处理
                final OcrResult result = (OcrResult)inputMessage.obj;
                owner.processResult(result);
                break;
                // 重置拍照相机
            case 2002:
                owner.resetCamera();
                break;
        }
        if (owner.started && firstMessage)
        {
            owner.startPreview();
        }
    }
}
