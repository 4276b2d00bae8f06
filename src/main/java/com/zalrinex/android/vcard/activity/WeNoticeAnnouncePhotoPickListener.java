/*
 * Handles the photo source dialog. Row 0 takes a new picture with the camera into a fresh temp
 * file, any other row opens the gallery, and the dialog closes in both cases.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

import java.io.File;

/**
 * This is OnItemClickListener set to the photo picker dialog.
 */
class WeNoticeAnnouncePhotoPickListener implements AdapterView.OnItemClickListener {

	final NewWeNoticeAnnounceActivity activity;

	/**
	 * Initialises the member fields.
	 *
	 * @param activity
	 */
	WeNoticeAnnouncePhotoPickListener(NewWeNoticeAnnounceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			// The path is kept both in the static field and in activity.photoFile, and both are
			// set before the camera starts.
			NewWeNoticeAnnounceActivity.tempImagePath = ImageLoader
					.createTempFilePath(null);
			activity.photoFile = new File(
					NewWeNoticeAnnounceActivity.tempImagePath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.photoFile));
			// Request code 1003 marks this camera result for onActivityResult.
			activity.startActivityForResult(intent, 1003);

		} else {
			activity.pickFromGallery();
		}
		activity.choiceDialog.dismiss();
	}
}
