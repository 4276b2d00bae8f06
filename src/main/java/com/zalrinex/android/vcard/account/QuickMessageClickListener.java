/*
 * Passes the tapped quick message row's text to the panel's registered text listener, then
 * dismisses the popup. Each row view must be a TextView for the cast to succeed.
 */
package com.zalrinex.android.vcard.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class QuickMessageClickListener implements AdapterView.OnItemClickListener 
{  
    final AttachPanel panel;

    QuickMessageClickListener(AttachPanel panel)
    {
        this.panel = panel;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		TextView tv = (TextView) view;
        panel.textSelectedListener.onTextSelected(tv.getText().toString());
        panel.popup.dismiss();
	}
}
