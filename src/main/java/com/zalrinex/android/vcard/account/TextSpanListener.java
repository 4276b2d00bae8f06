/*
 * Takes text chosen in the attachment picker, converts it to emoji spans through EmojiSpanner, and
 * writes it into the EditText.
 */
package com.zalrinex.android.vcard.account;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.EditText;

import com.zalrinex.android.vcard.helper.EmojiSpanner;

class TextSpanListener implements OnTextSelectedListener {
    final EmojiPanel panel;
    final Activity activity;
    final EditText editText;

    TextSpanListener(EmojiPanel panel, Activity activity, EditText editText) {
        this.panel = panel;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onTextSelected(String text) {
        SpannableString content = EmojiSpanner.addEmojiSpans(activity, text);
        // setText replaces the whole content, so anything typed before is discarded rather than
        // appended to.
        editText.setText(content);
    }
}
