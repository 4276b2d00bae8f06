package com.zalrinex.android.vcard.widget.xbdialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalrinex.android.vcard.R;

/**
 * 性别选择：生成供对话框使用的单选视图，并给出所选的文字和取值
 */
public class GenderPicker {

	private static GenderPicker instance;

	/**
	 * The choices of the last view made; male first, as in R.array.sex.
	 */
	private RadioGroup group;

	private String[] labels;

	public static GenderPicker getInstance() {
		if (instance == null) {
			instance = new GenderPicker();
		}
		return instance;
	}

	/**
	 * Male is chosen until the user picks another.
	 */
	public View createView(Context context) {
		labels = context.getResources().getStringArray(R.array.sex);
		group = new RadioGroup(context);
		group.setOrientation(RadioGroup.VERTICAL);
		for (int i = 0; i < labels.length; i++) {
			RadioButton button = new RadioButton(context);
			button.setId(i + 1);
			button.setText(labels[i]);
			group.addView(button);
		}
		group.check(1);
		return group;
	}

	private int getSelectedIndex() {
		return group.getCheckedRadioButtonId() - 1;
	}

	public String getSelectedText() {
		return labels[getSelectedIndex()];
	}

	/**
	 * The sex code the profiles use: "1" for male, "0" for female.
	 */
	public String getSelectedValue() {
		return getSelectedIndex() == 0 ? "1" : "0";
	}
}
