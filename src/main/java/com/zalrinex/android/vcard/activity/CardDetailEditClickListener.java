package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * Dispatches taps on the card edit screen.
 */
@SuppressWarnings("all")
class CardDetailEditClickListener implements View.OnClickListener {

	final NewCardDetailUserEditActivity activity;
	
	CardDetailEditClickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_people_group : {
				// isFirstLoad acts as a toggle. When it is true, this tap shows the phone and
				// email sections; when false, it hides them. Each branch flips the flag.
				if(activity.isFirstLoad){
					activity.groupView.setText(R.string.text_hide_extra);
					activity.isFirstLoad = false;
					activity.phoneDivider.setVisibility(View.VISIBLE);
					activity.emailDivider.setVisibility(View.VISIBLE);
					activity.phoneLayout.setVisibility(View.VISIBLE);
					activity.emailLayout.setVisibility(View.VISIBLE);
				}else{
					activity.groupView.setText(R.string.text_show_more);
					activity.isFirstLoad = true;
					activity.phoneDivider.setVisibility(View.GONE);
					activity.emailDivider.setVisibility(View.GONE);
					activity.phoneLayout.setVisibility(View.GONE);
					activity.emailLayout.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.relat_postion_arrow: {
				// contact_types feeds positionView through showCategoryDialog, and interests feeds
				// genderView through showListDialog.
				activity.showCategoryDialog(ImageLoader.getStringArrayList(activity.
						getBaseContext(),R.array.contact_types), activity.positionView);
				break;
			}
			case R.id.relat_gender_arrow: {
				activity.showGenderDialog();
				break;
			}
			case R.id.relat_department_arrow: {
				activity.showListDialog(ImageLoader.getStringArrayList(activity.
						getBaseContext(),R.array.interests), activity.genderView);
				break;
			}
			// The arrow, the text and the row all open the same birthday dialog.
			case R.id.relat_birthday_arrow: {
				activity.showBirthdayDialog();
				break;
			}
			case R.id.relat_birthday_text :{
				activity.showBirthdayDialog();
				break;
			}
			case R.id.lilayout_birthday :{
				activity.showBirthdayDialog();
				break;
			}
			case R.id.image_more_action: {
				// When nameEditable is true, the leave dialog is shown instead of submitting
				// directly.
				if (activity.nameEditable) {
					activity.showLeaveDialog();
				} else {
					activity.submitCard();
				}
				break;
			}
			case R.id.text_add_phone :{//增加电话
				// Passing an empty string adds a blank row. The email button does the same for the
				// email section.
				activity.addField(activity.phoneLayout, "");
				break;
			}
			case R.id.text_add_email :{//增加邮箱
				activity.addField(activity.emailLayout, "");
				break;
			}
			default:
				break;
		}
	}
}
