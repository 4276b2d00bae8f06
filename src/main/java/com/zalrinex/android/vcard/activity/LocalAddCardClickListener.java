/*
 * Dispatches clicks on the manual card entry screen: adding extra fields, cancel, delete, save,
 * opening the card type dropdown and adding phone, fax, mobile and email rows. The dropdown is
 * built once and kept on the activity, so later taps reuse it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;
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
		case R.id.vcard_ocr_add_company:{
			final int count = activity.otherContainer.getChildCount();
			// At most four children in otherContainer. Further taps do nothing.
			if(count < 4) {
				boolean needLabel = false;
				// With one child the new row is labelled. With more, it is labelled only if child
				// 1 isn't the job title. With none, unlabelled.
				if(count == 1) {
					needLabel = true;
				}
				else if(count > 1) {
					final NewCardInfomationEditItemView childAt = (NewCardInfomationEditItemView) activity.otherContainer.getChildAt(1);
					// Child 1's label is compared with the job title string. For example, with
					// three children and child 1 labelled as job title, the new row gets no label.
					needLabel = !(childAt.getLabel().equals(activity.getString(R.string.label_job_title)));
				}
				activity.addFieldItem("", needLabel);
			}			
		}break;
		case R.id.vcard_ocr_cancel_button:{
			// Cancel goes through onBackPressed, while the delete button calls finish directly.
			activity.onBackPressed();
		}break;
		case R.id.btn_del:{
			activity.finish();
		}break;
		case R.id.vcard_ocr_save_button:{
			activity.saveCard();
		}break;
		case R.id.vcard_ocr_type_text:{
			// The arrow flips up before the popup shows. DropdownDismissListener flips it back
			// down when the popup closes.
			activity.cardTypeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fv_up, 0);
			if(ValueUtils.isNull(activity.dropdownboxPop)) {
				// The popup is created on the first tap only, as wide as the label currently is,
				// and its items come from loadActionItems along with the current cardType.
				View view = activity.getLayoutInflater().inflate(R.layout.list_single, null);
				activity.dropdownboxPop = new DropdownboxPop(activity.getBaseContext(), view, activity.cardTypeLabel.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				
				ArrayList<ActionItem> items = ImageLoader.loadActionItems(activity);	       
				activity.dropdownboxPop.setItems(items, false, activity.cardType);
				activity.dropdownboxPop.setOnItemSelectedListener(activity.cardSelectCallback);
		        // 显示窗口
				activity.dropdownboxPop.showAsDropDown(activity.cardTypeLabel);
				// Auto-dismiss and the dismiss listener are set once, after the first
				// showAsDropDown. Later taps show the same popup, which keeps both settings.
				activity.dropdownboxPop.setAutoDismiss(true);
		        activity.dropdownboxPop.setOnDismissListener(new DropdownDismissListener(this));
			}else {
				// 显示窗口
				activity.dropdownboxPop.showAsDropDown(activity.cardTypeLabel);
			}
		}break;
		case R.id.cardcase_phone_line_add:{
			// Each add button adds an empty row under its field.
			activity.addRowField(activity.lineRow, activity.lineTelephone.getId(), "");
		}break;
		case R.id.cardcase_phone_fax_add:{
			// Like the phone line case: each passes the row container for its field, that field's
			// view id and an empty value.
			activity.addRowField(activity.faxRow, activity.fax.getId(), "");
		}break;
		case R.id.cardcase_phone_mobile_add:{
			activity.addRowField(activity.mobileRow, activity.mobilePhone.getId(), "");
		}break;
		case R.id.cardcase_phone_email_add:{
			activity.addRowField(activity.emailRow, activity.email.getId(), "");
		}break;
		}
	}
}
