/*
 * When the message field is tapped, marks input as active, closes any open panel and reports focus
 * to the callback.
 */
package com.zalrinex.android.vcard.account;

import android.view.View;

class InputClickListener implements View.OnClickListener
{
    final ChatInputBar bar;
    InputClickListener(ChatInputBar bar)
    {
        this.bar = bar;
    }

    public void onClick(View view)
    {
        bar.inputActive = true;
        bar.hidePanels();
        bar.callback.onInputFocused(true);
    }
}
