/*
 * Acts on the trim dialog's buttons: positive continues according to the chosen format, and
 * negative dismisses the dialog and finishes the activity. Format 0 forwards the activity's own
 * intent to NewCardInfomationEditActivity, with code name, orientation and both scan paths added.
 * Format 1 reopens the camera for code 2031 or the format chooser for 2033.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

class TrimDialogClickListener implements android.content.DialogInterface.OnClickListener  {
	final AddVCardTrimActivity activity;
	TrimDialogClickListener(AddVCardTrimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		 switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            if(activity.selectedFormat == 0){
                // Extras are added to the activity's own intent, so any extras it already carried
                // go along too.
                final Intent intent = activity.getIntent();
                intent.putExtra("INTENT_CODE_NAME", activity.codeName);
                
                intent.putExtra("INTENT_KEY_CARD_ORIENTATION", activity.cardOrientation);
        		intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT", activity.frontImagePath);
        		intent.putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK", activity.backImagePath);
        		
                // Both branches start the same activity with the same intent, so codeName 2013
                // does not change where the user goes.
                if(activity.codeName == 2013){
                    //名片信息页录入
                	AppUtils.startActivity(activity, NewCardInfomationEditActivity.class, intent, true);			
                }else{
                	AppUtils.startActivity(activity, NewCardInfomationEditActivity.class, intent, true);
                }
                dialog.dismiss();
            }else if(activity.selectedFormat == 1){
                final Intent intent = ValueUtils.isNotNull(activity.getIntent()) ? activity.getIntent() : new Intent();
                if(activity.codeName == 2031){
                    intent.putExtra("INTENT_CODE_NAME", activity.codeName);
                    AppUtils.startActivity(activity, AddVCardCameraActivity.class, intent, true);			
                }else if(activity.codeName == 2033){                   	
                    intent.putExtra("INTENT_CODE_NAME", activity.codeName);
                    AppUtils.startActivity(activity, AddVCardFormatChooseActivity.class, intent, true);
                }
            }
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            dialog.dismiss();
        	activity.finish();
            break;
        default:
            break;
		 }
	}

}
