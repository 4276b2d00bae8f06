/*
 * Handles BaseActivity capture messages: 1001 processes the side A image, 1002 the side B image,
 * and 2001 runs autofocus. PictureListener stores the JPEG bytes and then posts 1001 or 1002. Each
 * image case runs ImageProcessor.process, stores and reports the OCR result, and clears the
 * pending bytes. In dual-sided mode, side A leads to a second capture by restarting the 2001 loop;
 * otherwise capture finishes.
 */
package com.zalrinex.android.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrinex.android.camera.image.ImageProcessor;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

/**
 * 
 * 主UI线程中处理拍照图像及自动对焦的消息
 * 
 */
class CaptureHandler extends Handler
{
    final BaseActivity controller;
    
    CaptureHandler(final BaseActivity baseActivity)
    {
        controller = baseActivity;
    }
    
    @Override
    public void handleMessage(final Message inputMessage)
    {
        super.handleMessage(inputMessage);
        switch (inputMessage.what)
        {
        // 处理A面图像
            case 1001:
                
                // With no pending image there is nothing to process, so the message is ignored.
                if (ValueUtils.isNotNull(controller.pendingImageA))
                {
                    // 单面处理时停止相机的预览
                    if (!controller.dualSided)
                    {
                        // In single-sided mode no further shot follows, so the preview stops
                        // before processing.
                        controller.stopPreview();
                    }
                    
                    // Besides being reported, ocrResultA lets PictureListener treat the next JPEG
                    // as side B whenever it differs from the empty string in dual-sided mode.
                    controller.ocrResultA = ImageProcessor.process(controller.pendingImageA);
                    AppLog.logDebug(BaseActivity.TAG, "mImgA:" + controller.ocrResultA);
                    // 通知A面图像已处理
                    controller.onImageAProcessed(controller.pendingImageA, controller.ocrResultA);
                    
                    // 清理图像缓存
                    controller.pendingImageA = null;
                    
                    if (!controller.dualSided)
                    {
                        // 单面处理，则完成拍照过程
                        controller.finishCapture();
                    }
                    else
                    {
                        // 双面处理，则进行B面准备
                        AppUtils.showShortResToast(UiResourceIds.hint_abs_vcard_scan_ocr_second);
                        // Removing queued 2001 messages first leaves only one autofocus loop, and
                        // the new loop starts after 1000 ms.
                        controller.captureHandler.removeMessages(2001);
                        controller.captureHandler.sendEmptyMessageDelayed(2001, 1000L);
                        // 进行B面图像的拍摄准备
                        controller.prepareSecondCapture();
                        
                        controller.beginAutoFocusing();
                    }
                }
                break;
            // 处理B面图像
            case 1002:
                if (ValueUtils.isNotNull(controller.pendingImageB))
                {
                    controller.stopPreview();
                    controller.ocrResultB = ImageProcessor.process(controller.pendingImageB);
                    AppLog.logDebug(BaseActivity.TAG, "mImgB:" + controller.ocrResultB);
                    // 通知B面图像已处理
                    controller.onImageBProcessed(controller.pendingImageB, controller.ocrResultB);
                    
                    // 清理图像缓存
                    controller.pendingImageB = null;
                    
                    // 调用拍照完成方法
                    controller.finishCapture();
                }
                break;
            // 启动自动对焦
            case 2001:
                
                // The message is reposted before the focus attempt, so the loop keeps running
                // every 4000 ms even when the camera or callback is null or autoFocus throws.
                controller.captureHandler.sendEmptyMessageDelayed(2001, 4000L);
                if (ValueUtils.isNotNull(controller.camera) && ValueUtils.isNotNull(controller.autoFocusCallback))
                {
                    try
                    {
                        controller.camera.autoFocus(controller.autoFocusCallback);
                    }
                    catch (Exception e)
                    {
                        // The failure is only logged, and the already queued 2001 retries later.
                        Log.i(BaseActivity.TAG, "自动对焦失败");
                    }
                    
                }
                break;
        }
    }
    
}
