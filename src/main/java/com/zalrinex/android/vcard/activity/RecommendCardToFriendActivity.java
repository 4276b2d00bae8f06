/*
 * Lets the user gather phone numbers in an editable list, either picked from the address book or
 * typed in, and texts each valid mobile an SMS that carries a share link returned by the server.
 * initViews sets up a list adapter with one slot. It reads the sender's display name and the card
 * id from the intent or the session, and retitles the screen for launch code 2037. A picked number
 * fills the slot at pendingIndex unless that number is already listed. When the action 3040 reply
 * arrives, one SMS goes out per usable entry, then the dialog is dismissed and the input list is
 * reset.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.EditableListAdapter;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.AlignTextView;

import org.json.JSONObject;

/**
 * 名片推荐给朋友
 */
public class RecommendCardToFriendActivity extends BaseActivity {

    private ImageView headerImage;

    private ListView contactList;

    /**
     * Package-private so the listeners built with this activity can reach the same adapter that
     * onActivityResult fills and onCommandCallback2 resets.
     */
    EditableListAdapter contactAdapter;

    /**
     * Card being recommended: taken from INTENT_KEY_VCARD_ID, or from the session's default card
     * when that extra is missing or below 1.
     */
    long vcardId;

    /**
     * Name placed in every SMS text; it stays null when the session has no user profile.
     */
    private String senderName;

    private int sourceCode;

    private AlignTextView hintText;

    /**
     * Adapter slot that onActivityResult writes the picked number into; it starts at -1.
     */
    int pendingIndex = -1;

    /**
     * One listener instance serves both the header image and the send button, and it holds this
     * activity.
     */
    private View.OnClickListener clickListener = new RecommendCardToFriendClickListener(this);

    Button sendButton;

    /**
     * 调用通讯录选择联系人
     */
     final void openContactPicker() {
        Intent intent = new Intent(RecommendCardToFriendActivity.this, ChooseBookContactActivity.class);
        // Launch code 2039 is passed to the picker, and request code 1001 is the one
        // onActivityResult accepts.
        intent.putExtra("INTENT_CODE_NAME", 2039);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes return early, so only a successful 1001 result
        // reaches the extras.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (1001 != requestCode) {
            return;
        }

        String phoneNo = data.getStringExtra("INTENT_KEY_MOBILE");
        if (ValueUtils.isNotEmpty(phoneNo)) {
            // Dashes are stripped before the mobile check and the duplicate test, so "12-34"
            // becomes "1234".
            phoneNo = phoneNo.replace("-", "");
            if (ImageLoader.isMobileNumber(phoneNo)) {
                // A number already in the list only triggers a toast, and the list stays
                // unchanged.
                if (contactAdapter.containsValue(phoneNo)) {
                    AppUtils.showResToast(R.string.MN_num_indlist);
                } else {
                    contactAdapter.setValueAt(phoneNo, pendingIndex);
                }
            } else {
                AppUtils.showResToast(R.string.MN_num_invalid);
            }
        } else {
            AppUtils.showResToast(R.string.MN_num_invalid);
        }
    }

    @Override
    protected boolean onCommandCallback2(int actionCode, JSONObject json, Object... params) {
        // Replies the base class consumes stop here; every other action code also returns true, so
        // this activity claims all callbacks.
        if (super.onCommandCallback2(actionCode, json, params)) {
            return true;
        }

        switch (actionCode) {
            case 3040: {
                UrlListResult result = JsonUtils.fromJsonObject(json, UrlListResult.class);
                if (ValueUtils.isNotNull(result) && ValueUtils.isNotNull(result.getUrlList())) {
                    int size = result.getUrlList().size();
                    for (int i = 0; i < size; i++) {

                        UrlEntry entry = result.getUrlList().get(i);
                        // Entries without a valid mobile are skipped silently; each remaining
                        // entry gets its own SMS, built from senderName and that entry's URL.
                        if (ValueUtils.isNotEmpty(entry.getMobile()) && ImageLoader.isMobileNumber(entry.getMobile())) {
                            String smsContent = getString(R.string.MSG_share_cardsms, senderName, entry.getUrl());
                            ImageLoader.sendSms(entry.getMobile(), smsContent, false);
                        }

                    }
                }

                // The dialog is dismissed and the success toast is shown whether or not any entry
                // produced an SMS.
                AppUtils.dismissDialog();
                AppUtils.showShortResToast(R.string.MNA_share_send_success);

                //重置输入框
                contactAdapter.reset();
                break;
            }
        }
        return true;
    }

    private void initViews() {
        setContentView(R.layout.recommend_card_send);
        super.initTop();
        super.setTopTitle(R.string.MNS_recommend_card_send);

        this.headerImage = (ImageView) findViewById(R.id.header_img);
        headerImage.setImageResource(R.drawable.tongxunlu);
        headerImage.setVisibility(View.VISIBLE);

        sendButton = (Button) findViewById(R.id.submit_btn);

        headerImage.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);


        contactList = (ListView) findViewById(R.id.input_list);
        hintText = (AlignTextView)super.findView(R.id.hint_txt);

        // The adapter starts with one input slot and is given a listener bound to this activity.
        contactAdapter = new EditableListAdapter(getBaseContext());
        contactAdapter.setListener(new RecommendCardToFriendCountListener(this));
        contactAdapter.ensureSlots(1);
        contactList.setAdapter(contactAdapter);

        if ( ValueUtils.isNotNull(AppSession.getInstance().getUserProfile()) ) {
            this.senderName = AppSession.getInstance().getUserProfile().getDisplayName();
        }

        this.vcardId = getIntent().getLongExtra("INTENT_KEY_VCARD_ID", 0L);
        // A missing extra reads as 0L, so any value below 1 falls back to the session's default
        // card id.
        if (vcardId < 1) {
            this.vcardId = AppSession.getInstance().getDefaultVcardId();
        }

        sourceCode = getIntent().getIntExtra("INTENT_CODE_NAME",0);
        // Launch code 2037 reuses this screen with the SMS-share title and hint; any other code
        // keeps the recommend title and its default hint.
        if ( sourceCode == 2037 ){
            setTopTitle(R.string.MNS_smsshare);
            hintText.setText(R.string.MN_cardshare_smsfriendhint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
