package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardDetailItemView;
import com.zalrinex.android.vcard.widget.DropdownboxPop;

import java.util.ArrayList;

class LocalAddCardClickListener implements View.OnClickListener {

	final CardcaseLocalAddCardActivity activity;

	LocalAddCardClickListener(CardcaseLocalAddCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		switch(viewId) {
		case R.id.btn_add_field:{
			final int count = activity.detailContainer.getChildCount();
			// At most four children in detailContainer. Further taps do nothing.
			if(count < 4) {
				boolean needLabel = false;
				// With one child the new row is labelled. With more, it is labelled only if child
				// 1 isn't card_work. With none, unlabelled.
				if(count == 1) {
					needLabel = true;
				}
				else if(count > 1) {
					final CardDetailItemView childAt = (CardDetailItemView) activity.detailContainer.getChildAt(1);
					needLabel = !(childAt.getLabel().equals(activity.getString(R.string.card_work)));
				}
				CardcaseLocalAddCardActivity.addDetailRow(activity, "", needLabel);
			}			
		}break;
		case R.id.btn_back:{
			activity.onBackPressed();
		}break;
		case R.id.btn_del:{
			activity.deleteCard();
		}break;
		case R.id.btn_save:{
			activity.saveCard();
		}break;
		case R.id.btn_select_type:{
			// Arrow turns up on open. DropdownDismissListener turns it back down.
			activity.typeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fv_up, 0);
			// The popup is built once and reused. Items, currentTypeId and the dismiss listener
			// are applied only on first creation.
			if(ValueUtils.isNull(activity.typeDropdown)) {
				View view = activity.getLayoutInflater().inflate(R.layout.list_single, null);
				// The popup width follows typeLabel's current width.
				activity.typeDropdown = new DropdownboxPop(activity.getBaseContext(), view, activity.typeLabel.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				
				ArrayList<ActionItem> items = ImageLoader.loadActionItems(activity);	       
				activity.typeDropdown.setItems(items, false, activity.currentTypeId);
		        // 显示窗口
				activity.typeDropdown.showAsDropDown(activity.typeLabel);
				activity.typeDropdown.setCanDismiss(true);
		        activity.typeDropdown.setOnDismissListener(new DropdownDismissListener(this));
			}else {
				// 显示窗口
				activity.typeDropdown.showAsDropDown(activity.typeLabel);
			}
		}break;
		case R.id.btn_remove_company:{
			// Each remove button toggles its field with an empty value.
			CardcaseLocalAddCardActivity.toggleField(activity, activity.companySelected, activity.companyField.getId(), "");
		}break;
		case R.id.btn_remove_name:{
			CardcaseLocalAddCardActivity.toggleField(activity, activity.nameSelected, activity.nameField.getId(), "");
		}break;
		case R.id.btn_remove_phone:{
			CardcaseLocalAddCardActivity.toggleField(activity, activity.phoneSelected, activity.phoneField.getId(), "");
		}break;
		case R.id.btn_remove_email:{
			CardcaseLocalAddCardActivity.toggleField(activity, activity.emailSelected, activity.emailField.getId(), "");
		}break;
		}
	}
}
