package com.zalrinex.android.vcard.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class SearchKeyListener implements View.OnKeyListener {

    final CardcaseTransmitActivity activity;

    SearchKeyListener(CardcaseTransmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Re-filters the adapter after a delete key is released, including when the text is now
        // empty. Returning false leaves the key for the EditText to handle as well.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            EditText editText = (EditText) v;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.cardAdapter.getFilter()
                        .filter(editText.getText().toString());
            }
        }
        return false;
    }
}
