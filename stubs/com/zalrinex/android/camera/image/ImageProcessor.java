// Stand-in for the business-card OCR engine (com.zalrinex.android.camera.image.ImageProcessor),
// outside code that no served package provides. It reads no text: every image gives "" (no text
// found), the value the capture code treats as a side to take again, unless a test has told it
// with setText what to read from each picture.
package com.zalrinex.android.camera.image;

public final class ImageProcessor
{
    private static String text = "";

    /**
     * Returns the text read from the JPEG image: "" here unless a test set one.
     */
    public static String process(final byte[] jpeg)
    {
        return text;
    }

    /**
     * What every later picture reads as, for a test; null or "" for nothing.
     */
    public static void setText(final String read)
    {
        text = read == null ? "" : read;
    }
}
