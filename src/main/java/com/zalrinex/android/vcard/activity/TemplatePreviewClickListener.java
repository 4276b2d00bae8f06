/*
 * Handles the template preview's two buttons. The right button switches the card's shown side and
 * relabels itself. The left button saves the front and back bitmaps under the user's cards
 * directory, returns their paths and the card orientation with RESULT_OK, and finishes the
 * activity.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;

class TemplatePreviewClickListener implements android.view.View.OnClickListener{
	
	final AddVCardTemplatePreviewActivity activity;
	
	TemplatePreviewClickListener(AddVCardTemplatePreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.right_button:
			// When firstLoad is true, the click calls showSide(false), sets the label to
			// card_other_side and makes the flag false. The next click does the reverse.
			if (activity.firstLoad) {
        		activity.cardView.showSide(false);
        		activity.rightButton.setText(R.string.card_other_side);
			} else {
        		activity.cardView.showSide(true);	
        		activity.rightButton.setText(R.string.card_form_side);
			}
            activity.firstLoad = activity.firstLoad ? false : true;
			break;
		case R.id.left_button:{
    		Bitmap bmpFront = activity.cardView.getBitmapFront();//名片形式下的名片正面
    		Bitmap bmpBack = activity.cardView.getBitmapBack();//名片形式下的名片反面
    		String imagePath = String.valueOf(AppSession.getInstance().getUserId());
    		// userDirTemplate is filled with the user id and "cards" to form the directory the
    		// images are saved into.
    		String userId = String.format(StoragePaths.userDirTemplate, imagePath, "cards");
    		
    		Intent intent = new Intent();
    		intent.putExtra("INTENT_KEY_CARD_ORIENTATION", activity.cardView.getCardOrientation());
    		// Each side is saved and added to the intent only if its bitmap exists. Each bitmap is
    		// recycled right after saving, so it cannot be drawn again.
    		if(ValueUtils.isNotNull(bmpFront)){
    			String path = ImageLoader.saveBitmap(bmpFront, userId, activity.cardView.getImagePath(true));
    			intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", path);
				bmpFront.recycle();
    		}
    		
    		if(ValueUtils.isNotNull(bmpBack)){
    			String path = ImageLoader.saveBitmap(bmpBack, userId, activity.cardView.getImagePath(false));
    			intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK", path);
    			bmpBack.recycle();
    		}
    		
    		activity.setResult(Activity.RESULT_OK, intent);    		
    		activity.finish();
     		}
			break;
		}		
	}

}
