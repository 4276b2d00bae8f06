package com.zalrinex.android.camera.image;

/**
 * Stand-in for the business-card OCR engine, which no served package provides. It recognises
 * nothing: every image gives "" (no text found), the value the capture code treats as an empty
 * side.
 */
public final class ImageProcessor
{
    /**
     * Returns the text read from the JPEG image; always "" here.
     */
    public static String process(final byte[] jpeg)
    {
        return "";
    }
}
