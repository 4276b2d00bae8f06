/*
 * Handles both buttons of the remark dialog. On OK, a non-empty text that differs from the current
 * remark is saved on the activity's vcardEntity and pushed to CardCache by user id. The text is
 * also shown in remarkEdit, and the activity is marked edited. Empty text shows a prompt toast
 * instead. Every button press dismisses the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;

class NameEditDialogListener implements DialogInterface.OnClickListener
{
	final CardcaseDetailView cardView;
	final EditText editText;

	NameEditDialogListener(CardcaseDetailView detailView, EditText text)
	{
		cardView = detailView;
		editText = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			String text = editText.getText().toString();
			if (ValueUtils.isNotEmpty(text))
			{
				// An unchanged remark skips the update, so isEdited keeps its previous value.
				if (ValueUtils.isEmpty(cardView.activity.vcardEntity.getRemark()) || !text.equals(cardView.activity.vcardEntity.getRemark()))
				{
					cardView.activity.vcardEntity.setRemark(text);
					CardCache.getInstance().updateName(cardView.activity.vcardEntity.getUserId(), text);
					cardView.remarkEdit.setText(text);
					cardView.activity.isEdited = true;
				}
			}
			else
			{
				AppUtils.showShortResToast(R.string.prompt_no_name);
			}
		}
		dialog.dismiss();
	}
}
