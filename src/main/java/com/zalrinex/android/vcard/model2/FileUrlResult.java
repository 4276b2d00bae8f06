/*
 * Wraps the list Gson reads from the "fileUrl" key; getFileUrls returns that list itself, or null
 * when the key is missing.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FileUrlResult {
    @SerializedName("fileUrl")
    private ArrayList<String> fileUrls;

    public ArrayList<String> getFileUrls() {
        return fileUrls;
    }
}
