/*
 * Holds fixed int IDs for the camera UI's text resources, such as the toasts shown by
 * AutoFocusListener and CaptureHandler.
 */
package com.zalrinex.android.camera;

/**
 * 静态全局管理文字资源ID
 * 
 * 
 */
public final class UiResourceIds 
{
    public static final int cancel = 2131165184;
    public static final int save = 2131165185;
    public static final int saving_image = 2131165186;
    public static final int preparing_card = 2131165187;
    public static final int no_storage_card = 2131165188;
    public static final int not_enough_space = 2131165189;
    
    public static final int hint_abs_vcard_scan_system_camera_error = 2131165190;
    
    /**
     * Shown by AutoFocusListener when autofocus reports failure.
     */
    public static final int hint_abs_vcard_scan_take_photo_faile = 2131165191;
    
    /**
     * 图像处理中
     */
    public static final int hint_abs_vcard_scan_image_process_start = 2131165192;
    
    public static final int hint_abs_vcard_scan_image_ocr = 2131165193;
    
    /**
     * Shown by CaptureHandler after side A is processed in dual-sided mode, before the side B
     * capture.
     */
    public static final int hint_abs_vcard_scan_ocr_second = 2131165194;
}
