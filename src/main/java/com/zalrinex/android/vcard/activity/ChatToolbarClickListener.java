/*
 * Dispatches clicks from the chat toolbar and input buttons by view id. Some cases forward to the
 * input view's add or face buttons. Some switch between voice and keyboard input, and each of
 * those sets voiceInputMode first and then calls updateInputMode. The call button dials a contact
 * or opens the group detail screen.
 */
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
    final MessageChatActivity activity;

    ChatToolbarClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.label_image:
                // The image label reuses the add button's own click handling rather than repeating
                // it.
                activity.chatInputView.addButton.performClick();
                break;
            case R.id.label_emotion:
                activity.chatInputView.faceButton.performClick();
                break;
            case R.id.btn_set_mode_voice:
                // Same effect as emotion_button below: both enter voice mode.
                activity.voiceInputMode = true;
                activity.updateInputMode();
                break;
            case R.id.btn_set_mode_keyboard:
                // Keyboard mode only hides the panels and leaves voiceInputMode as it is.
                activity.chatInputView.hidePanels();
                break;

            case R.id.emotion_button:
                activity.voiceInputMode = true;
                activity.updateInputMode();
                break;
            case R.id.camera_button:
                // Leaves voice mode, hides the panels and shows the keyboard. It then makes the
                // edit field focusable before requesting focus, since Android ignores focus
                // requests on a view that is not focusable.
                activity.voiceInputMode = false;
                activity.updateInputMode();
                activity.chatInputView.hidePanels();
                activity.showKeyboard();
                activity.chatInputView.inputEdit.setFocusable(true);
                activity.chatInputView.inputEdit.setFocusableInTouchMode(true);
                activity.chatInputView.inputEdit.requestFocus();
                activity.chatInputView.inputEdit.requestFocusFromTouch();
                break;
            case R.id.send_image_btn:
                // Opens the add panel as the image label does, then also starts image picking.
                activity.chatInputView.addButton.performClick();
                ImageLoader.pickImage(activity);
                break;

            case R.id.call_btn:
                // Calling works only for a one-to-one chat, with contactAccountId above zero and
                // groupId 0. One number is dialled at once and several open a choice dialog. A null
                // or empty list does nothing.
                if (activity.contactAccountId > 0 && activity.groupId == 0) {
                    AnalyticsHelper.logEvent(activity, "MessageChatActivity_Call");
                    ArrayList<String> phones = CardCache.getInstance().getPhones(
                            activity.contactAccountId);
                    if (ValueUtils.isNotNull(phones)) {
                        int size = phones.size();
                        if (size == 1) {
                            ImageLoader.call(
                                    activity, phones.get(0));
                        } else if (size > 1) {
                            MessageChatActivity.showPhoneChooser(activity, phones);
                        }
                    }
                } else if (activity.groupId > 0) {
                    // A group id above zero opens the group detail. The group type is added only
                    // when the group is known.
                    AnalyticsHelper.logEvent(activity, "MessageChatActivity_GroupChat");
                    // A contactAccountId above zero together with a groupId above zero takes this
                    // group branch, because the first test requires groupId 0.
                    Intent intent = new Intent();
                    intent.putExtra(
                            "INTENT_KEY_MESSAGE_TAG_ID",
                            activity.groupId);
                    if (ValueUtils.isNotNull(activity.circleGroup)) {
                        intent.putExtra("INTENT_KEY_CIRCLE_GROUP_TYPE", activity.circleGroup.getGroupType());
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
