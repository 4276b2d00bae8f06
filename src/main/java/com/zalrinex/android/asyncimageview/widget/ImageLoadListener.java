/*
 * Receives notice when an image load starts, succeeds or fails.
 */
package com.zalrinex.android.asyncimageview.widget;

public interface ImageLoadListener
{
	public void onStart();

	public void onSuccess();

	public void onFailure();
}
