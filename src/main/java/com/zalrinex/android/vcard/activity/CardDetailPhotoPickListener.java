/*
 * Handles the photo source choice. Choice 0 creates a new image path, stores it in the static
 * tempImagePath and in tempImageFile, and starts the camera with request code 1003. Any other
 * choice calls pickImage, and both paths then dismiss groupDialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

import java.io.File;

@SuppressWarnings("all")
class CardDetailPhotoPickListener implements AdapterView.OnItemClickListener {

	final NewCardDetailUserEditActivity activity;

	CardDetailPhotoPickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int choice, long id) {
		if (0 == choice) {
			NewCardDetailUserEditActivity.tempImagePath = ImageLoader.createImagePath(null);
			activity.tempImageFile = new File(NewCardDetailUserEditActivity.tempImagePath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the photo to this file URI instead of
			// returning it in the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempImageFile));
			activity.startActivityForResult(intent, 1003);
		} else {
			activity.pickImage();
		}
		activity.groupDialog.dismiss();
	}
}
