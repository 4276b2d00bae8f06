package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class ChatToolbarClickListener implements OnClickListener {
    final NewMessageChatActivity activity;

    ChatToolbarClickListener(NewMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Routes clicks from the chat input bar and the call button.
        switch (v.getId()) {

            case R.id.label_image:
                activity.inputPanel.toggleToolPanel();
                break;
            case R.id.label_emotion:
                activity.inputPanel.toggleEmotionPanel();
                break;
            case R.id.btn_set_mode_voice:
                activity.switchVoiceMode();
                break;
            case R.id.btn_set_mode_keyboard:
                activity.inputPanel.hidePanels();
                break;

            case R.id.emotion_button:
                // This id shows the voice layout and hides both the panels and the keyboard.
                activity.voiceLayout.setVisibility(View.VISIBLE);
                activity.textLayout.setVisibility(View.GONE);
                activity.inputPanel.hidePanels();
                activity.inputPanel.hideKeyboard(v);
                break;
            case R.id.camera_button:
                // This id shows the text layout. Focus is requested both normally and from touch,
                // so the field takes input at once with the keyboard up.
                activity.voiceLayout.setVisibility(View.GONE);
                activity.textLayout.setVisibility(View.VISIBLE);
                activity.inputPanel.hidePanels();
                activity.inputPanel.showKeyboard();
                activity.inputEditText.setFocusable(true);
                activity.inputEditText.setFocusableInTouchMode(true);
                activity.inputEditText.requestFocus();
                activity.inputEditText.requestFocusFromTouch();
                break;
            case R.id.send_image_btn:
                // The tool panel is toggled before the image picker opens.
                activity.inputPanel.toggleToolPanel();
                ImageLoader.pickImage(activity);
                break;

            case R.id.call_btn:
                // Calling works only for a one-to-one chat, with contactId above zero and tagId 0.
                // One number is dialled at once and several open a choice dialog. A null or empty
                // list does nothing.
                if (activity.contactId > 0 && activity.tagId == 0) {
                    AnalyticsHelper.logEvent(activity, "MessageChatActivity_Call");
                    ArrayList<String> phones = CardCache.getInstance().getPhones(
                            activity.contactId);
                    if (ValueUtils.isNotNull(phones)) {
                        int size = phones.size();
                        if (size == 1) {
                            ImageLoader.call(
                                    activity, phones.get(0));
                        } else if (size > 1) {
                            NewMessageChatActivity.showPhoneDialog(activity, phones);
                        }
                    }
                } else if (activity.tagId > 0) {
                    // A tag id above zero opens the group detail. The group type is added only
                    // when a message tag is present.
                    AnalyticsHelper.logEvent(activity, "MessageChatActivity_GroupChat");
                    Intent intent = new Intent();
                    intent.putExtra(
                            "INTENT_KEY_MESSAGE_TAG_ID",
                            activity.tagId);
                    if (ValueUtils.isNotNull(activity.messageTag)) {
                        intent.putExtra("INTENT_KEY_CIRCLE_GROUP_TYPE", activity.messageTag.getGroupType());
                    }
                    AppUtils.startActivity(activity,
                            CircleGroupDetailActivity.class, intent);
                }
                break;

            default:
                break;
        }

    }
}
