/*
 * Dispatches every click on the card detail edit screen by view id. Some buttons add email, social
 * or extra rows. Others open the card-type dropdown, delete the card behind a password check,
 * cancel, or pick an image. Two paths pass the validated card, the built name and a code to the
 * template screen, and saving either goes through that screen first or saves directly.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;
import com.zalrinex.android.vcard.widget.DropdownboxPop;

import java.util.ArrayList;

class DetailEditClickListener implements View.OnClickListener {

	final MyCardDetailEditActivity activity;

	DetailEditClickListener(MyCardDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The name is surname then first name with no separator: "Smith" and "Anna" give
		// "SmithAnna". It is built on every click, but only the template paths use it.
		String name = activity.lastNameEdit.getText().toString().trim()
				+ activity.firstNameEdit.getText().toString().trim();
		switch (v.getId()) {
		case 2131362048:
			int childCount = activity.emailContainer.getChildCount();
			// The email container accepts at most four child views; clicks beyond that are
			// ignored.
			if (childCount < 4) {
				// With exactly one child the new row is primary. With more, it is primary unless
				// the second child's label equals the given string resource. With zero children it
				// is not primary.
				boolean isPrimary = childCount == 1 ? true
						: (childCount > 1 ? !((NewCardInfomationEditItemView) activity.emailContainer
								.getChildAt(1)).getLabel().equals(
								activity.getString(2131166216)) : false);
				activity.addEmailItem("", isPrimary);
			}
			break;
		case 2131362049:
			// The arrow drawable is switched before the popup is shown; the dismiss listener
			// switches it to the other drawable.
			activity.typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					2130837826, 0);
			// The dropdown is built once and kept in the activity, and later clicks only show it
			// again. Its width is taken from typeText when it is first built.
			if (ValueUtils.isNull(activity.dropdownPop)) {
				View contentview = activity.getLayoutInflater().inflate(
						2130903290, null);
				activity.dropdownPop = new DropdownboxPop(
						activity.getBaseContext(), contentview,
						activity.typeText.getWidth(),
						LayoutParams.WRAP_CONTENT);
				ArrayList<ActionItem> typeItems = ImageLoader
						.getCardTypeItems(activity);
				activity.dropdownPop.setItems(typeItems, false,
						activity.callback);
				activity.dropdownPop.showAsDropDown(activity.typeText);
				activity.dropdownPop.setAutoDismiss(true);
				activity.dropdownPop
						.setOnDismissListener(new DetailEditDropdownDismissListener(this));
			} else {
				activity.dropdownPop.showAsDropDown(activity.typeText);
			}
			break;
		case 2131362078:
		case R.id.layout_add_reminder:
			AnalyticsHelper.logEvent(activity,
					"EditContactInfoActivity_ChangeTemplate");
			// Nothing is started unless validateAndCollect succeeds, so the template screen always
			// gets the collected card.
			boolean validate = activity.validateAndCollect();
			if (validate) {
				Intent changeCardIntent = new Intent(activity,
						AddVCardTemplateActivity.class);
				changeCardIntent.putExtra("name", name);
				changeCardIntent.putExtra("INTENT_CODE_NAME", 2044);
				changeCardIntent.putExtra("INTENT_KEY_MY_CARD_ENTITY",activity.card);
				activity.startActivityForResult(changeCardIntent,1002);
			}
			break;
		case 2131362082:
			AnalyticsHelper.logEvent(activity,
					"EditContactInfoActivity_DelCard");
			activity.showPasswordIfNeeded();
			break;
		case 2131362083:
			AnalyticsHelper.logEvent(activity,
					"EditContactInfoActivity_Cancel");
			activity.onBackPressed();
			break;
		case 2131362081:
			// When intentCode is 2032 and the template was not changed, saving first goes to the
			// template screen with code 2035 and request 10001. It reuses the activity's own
			// intent, so extras already on it travel along. In every other case the card is saved
			// directly.
			if (activity.intentCode == 2032
					&& !activity.templateChanged) {
				boolean valid = activity.validateAndCollect();
				if (valid) {
					Intent intent = activity.getIntent();
					intent.putExtra("INTENT_CODE_NAME", 2035);
					intent.putExtra("INTENT_KEY_MY_CARD_ENTITY",
							activity.card);
					intent.putExtra("name", name);
					intent.setClass(activity, AddVCardTemplateActivity.class);
					activity.startActivityForResult(intent, 10001);
				}
			} else {
				activity.saveCard();
			}
			break;
		// All six social and other buttons open the same category dialog; the pick made there
		// decides which row is added.
		case R.id.btn_add_qq:
		case R.id.btn_add_sina:
		case R.id.btn_add_tt:
		case R.id.btn_add_weixin:
		case R.id.btn_add_msn:
		case R.id.text_add_other:
			activity.showCategoryDialog();
			break;
		case R.id.tv_reminder:
			activity.showTypeDialog();
			break;

		case R.id.btn_scan:
			activity.pickImage();
			break;

		// Each add button puts an empty extra row into its own layout, passing the id of the field
		// given with it.
		case 2131362060:
			activity.addExtraRow(activity.phoneExtraLayout, activity.faxEdit.getId(),"");
			break;

		case 2131362064:
			activity.addExtraRow(activity.emailExtraLayout, activity.emailEdit.getId(),"");
			break;

		case 2131362068:
			activity.addExtraRow(activity.urlExtraLayout, activity.urlEdit.getId(),"");
			break;

		default:
			break;
		}
	}
}
