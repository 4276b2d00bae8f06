/*
 * Routes clicks on the card edit screen by view id. The type row toggles the extra phone and email
 * sections, and the picker rows open their dialogs. The save button either shows a leave dialog or
 * submits, and the add buttons append blank entry rows. Any other id falls to default and does
 * nothing.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

@SuppressWarnings("all")
class CardDetailEditClickListener implements View.OnClickListener {

	final NewCardDetailUserEditActivity activity;
	
	CardDetailEditClickListener(NewCardDetailUserEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.card_details_user_type : {
				// isFirstLoad works as a collapsed flag: true means the sections are hidden. A
				// click then shows them, relabels the row and clears the flag, and the else branch
				// reverses each of those steps.
				if(activity.isFirstLoad){
					activity.tvGroupNames.setText(R.string.text_hide_extra);
					activity.isFirstLoad = false;
					activity.phoneDivider.setVisibility(View.VISIBLE);
					activity.emailDivider.setVisibility(View.VISIBLE);
					activity.phoneLayout.setVisibility(View.VISIBLE);
					activity.emailLayout.setVisibility(View.VISIBLE);
				}else{
					activity.tvGroupNames.setText(R.string.text_show_more);
					activity.isFirstLoad = true;
					activity.phoneDivider.setVisibility(View.GONE);
					activity.emailDivider.setVisibility(View.GONE);
					activity.phoneLayout.setVisibility(View.GONE);
					activity.emailLayout.setVisibility(View.GONE);
				}
				break;
			}
			case R.id.card_details_user_detail_2: {
				// contact_types feeds tvUserDetail2 through showCategoryDialog, and interests feeds
				// tvGender through showTypeDialog.
				activity.showCategoryDialog(ImageLoader.getStringArrayList(activity.
						getBaseContext(),R.array.contact_types), activity.tvUserDetail2);
				break;
			}
			case R.id.card_details_user_role: {
				// showGenderDialog takes no list or target view, unlike the category and type
				// dialogs.
				activity.showGenderDialog();
				break;
			}
			case R.id.card_details_user_gender: {
				activity.showTypeDialog(ImageLoader.getStringArrayList(activity.
						getBaseContext(),R.array.interests), activity.tvGender);
				break;
			}
			// The address, city and province views all open the same area dialog.
			case R.id.card_details_user_detail_1: {
				activity.showBirthdayDialog();
				break;
			}
			case R.id.card_details_user_mobile :{
				activity.showBirthdayDialog();
				break;
			}
			case R.id.card_details_user_detail_3 :{
				activity.showBirthdayDialog();
				break;
			}
			case R.id.btn_save_card: {
				// With nameEditable set, showLeaveDialog is shown instead of submitting; otherwise
				// submitCard runs at once.
				if (activity.nameEditable) {
					activity.showLeaveDialog();
				} else {
					activity.submitCard();
				}
				break;
			}
			case R.id.btn_add_phone_contact :{//增加电话
				// The empty string adds a blank row to phoneLayout; the email button adds one to
				// emailLayout in the same way.
				activity.addItemView(activity.phoneLayout, "");
				break;
			}
			case R.id.btn_add_email_contact :{//增加邮箱
				activity.addItemView(activity.emailLayout, "");
				break;
			}
			default:
				break;
		}
	}
}
