/*
 * Handles clicks on the chat bar's face, attach and send buttons, matched by raw view id, and
 * drives ChatInputBar's panel state. The face and attach buttons first hide the soft keyboard if
 * the input is active, then toggle their panel: if it is shown, hidePanels removes it, otherwise
 * showPanel opens it and the matching flag is set. Both toggles end by notifying the host through
 * onPanelChanged. Send only logs and hands off to sendMessage.
 */
package com.zalrinex.android.vcard.account;

import android.view.View;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class ChatButtonClickListener implements View.OnClickListener
{
    final ChatInputBar bar;

    ChatButtonClickListener(ChatInputBar bar)
    {
        this.bar = bar;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
            default:
                break;

            // Literal resource id of the face button, which must match the generated R value; the
            // send and attach cases below rely on the same rule.
            case 2131362769: 
            	AnalyticsHelper.logEvent(bar.activity, "MessageChatActivity_FaceItem");
                if(bar.inputActive)
                {
                    bar.hideKeyboard();
                    bar.inputActive = false;
                }
                if(bar.faceShown)
                {
                    bar.hidePanels();
                } 
                else
                {
                    bar.showPanel(1, bar.anchorRule);
                    // The flag is set after showPanel because showPanel calls hidePanels, which
                    // clears both flags when it removes a panel.
                    bar.faceShown = true;
                }
                bar.callback.onPanelChanged();
                break;

            case 2131362768: 
            	AnalyticsHelper.logEvent(bar.activity, "MessageChatActivity_AddItem");
                if(bar.inputActive)
                {
                    bar.hideKeyboard();
                    bar.inputActive = false;
                }
                if(bar.attachShown)
                {
                    bar.hidePanels();
                } 
                else
                {
                    bar.showPanel(2, bar.anchorRule);
                    // The active icon is set after showPanel because hidePanels inside it resets
                    // the attach icon.
                    bar.addButton.setImageResource(R.drawable.picker_attachment_active_selector);
                    bar.attachShown = true;
                }
                bar.callback.onPanelChanged();
                break;

            case 2131362770: 
            	AnalyticsHelper.logEvent(bar.activity, "MessageChatActivity_Send");
                bar.sendMessage();
                break;
        }
    }
}
