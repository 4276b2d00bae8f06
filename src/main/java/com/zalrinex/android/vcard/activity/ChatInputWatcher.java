package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the input has text, and the more button when it is empty.
 */
class ChatInputWatcher implements TextWatcher {
    CharSequence lastText;
    final NewMessageChatActivity activity;

    ChatInputWatcher(NewMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // lastText was set by onTextChanged, which runs before afterTextChanged, so it holds the
        // current text here.
        if (lastText.length() > 0) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.moreButton.setVisibility(View.GONE);
        } else {
            activity.sendButton.setVisibility(View.GONE);
            activity.moreButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
}
