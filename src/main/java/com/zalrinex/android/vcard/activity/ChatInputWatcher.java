/*
 * Text watcher that swaps the chat input's send and add buttons depending on whether the input
 * holds text.
 */
package com.zalrinex.android.vcard.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {
    /**
     * Set in onTextChanged and read in afterTextChanged, which Android calls after onTextChanged
     * for the same edit.
     */
    CharSequence lastText;
    final MessageChatActivity activity;

    ChatInputWatcher(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text shows send and hides add. Clearing the field to zero characters
        // restores add.
        if (lastText.length() > 0) {
            activity.chatInputView.sendButton.setVisibility(View.VISIBLE);
            activity.chatInputView.addButton.setVisibility(View.GONE);
        } else {
            activity.chatInputView.sendButton.setVisibility(View.GONE);
            activity.chatInputView.addButton.setVisibility(View.VISIBLE);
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
