/*
 * Routes taps on the attachment menu grid to AttachPanel. A handled position first logs an
 * analytics event against the panel's activity, then starts the matching image, video, file, quick
 * message or blessing SMS flow with its own request code, 4301 to 4305. Positions 3, 4 and 5, and
 * any above 7, match no case and do nothing.
 */
package com.zalrinex.android.vcard.account;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.helper.AnalyticsHelper;

class AttachMenuClickListener implements AdapterView.OnItemClickListener
{
    final AttachPanel panel;

    AttachMenuClickListener(AttachPanel panel)
    {
        this.panel = panel;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l)
    {
        // The index is the tapped item's position in the menu grid, so the order of the grid items
        // must stay in line with these cases.
        switch (index)
        {
            case 0:
                AnalyticsHelper.logEvent(panel.activity, "MessageChatActivity_Image");
                panel.startImagePicker(4301);
                break;

            case 1:
                AnalyticsHelper.logEvent(panel.activity, "MessageChatActivity_Video");
                panel.startVideoPicker(4302);
                break;

            case 2:
                AnalyticsHelper.logEvent(panel.activity, "MessageChatActivity_File");
                panel.startFilePicker(4303);
                break;

            case 6:
                AnalyticsHelper.logEvent(panel.activity, "MessageChatActivity_QuickMessage");
                panel.startQuickMessage(4304);
                break;

            case 7:
            	AnalyticsHelper.logEvent(panel.activity, "MessageChatActivity_BlessingSms");
                panel.startBlessingSms(4305);
                break;
        }
    }
}
