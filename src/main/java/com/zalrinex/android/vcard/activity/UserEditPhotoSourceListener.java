/*
 * Handles the photo source list: row 0 opens the camera with a new temporary file as output, any
 * other row picks an existing image, and the source dialog closes either way.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.ImageLoader;

import java.io.File;

class UserEditPhotoSourceListener implements AdapterView.OnItemClickListener {
	final MyCardUserEditActivity activity;
	
	UserEditPhotoSourceListener(MyCardUserEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		if (position == 0) {
			// The path is kept both in the static tempPhotoPath and as photoFile.
			MyCardUserEditActivity.tempPhotoPath = ImageLoader.createPhotoPath(null);
			activity.photoFile = new File(MyCardUserEditActivity.tempPhotoPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT tells the camera to write the image to that file, and request code 1003
            // marks the result when it comes back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
            activity.startActivityForResult(intent, 1003);
		} else {
			activity.pickImage();
		}
		activity.groupDialog.dismiss();
	}
}
