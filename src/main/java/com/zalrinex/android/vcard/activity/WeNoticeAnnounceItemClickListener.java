package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * This is the click listener applied on each image photo loaded as grid.
 */
class WeNoticeAnnounceItemClickListener implements AdapterView.OnItemClickListener {

	final NewWeNoticeAnnounceActivity activity;

	/**
	 * Initialises the member variables.
	 *
	 * @param activity
	 */
	WeNoticeAnnounceItemClickListener(NewWeNoticeAnnounceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The grid has one cell past the last image. With 3 images, positions 0 to 2 show an image
		// and position 3 opens the photo choice dialog.
		if (position != activity.imageList.size()) {
			activity.editedImagePath = activity.imageAdapter
					.getItemString(position);
			activity.showUserHead(activity.editedImagePath);
		} else {
			activity.showPhotoChoiceDialog(false);
		}

	}

}
