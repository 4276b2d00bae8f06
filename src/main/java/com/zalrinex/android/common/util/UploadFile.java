/*
 * Holds one file for upload: its field name, its bytes, its file name and its MIME type.
 */
package com.zalrinex.android.common.util;

public class UploadFile {
	private byte[] data;
	private String name;
	private String fileName;
    private String mimeType = "text/plain";

    public UploadFile(String name, byte[] data, String fileName, String mimeType) {
        this.data = data;
        this.name = name;
        this.fileName = fileName;

        // A null mimeType keeps the default text/plain.
        if (mimeType != null) {
            this.mimeType = mimeType;
        }
    }

	public byte[] getData() {
		return this.data;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getFileName() {
		return this.fileName;
	}
}
