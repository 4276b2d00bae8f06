/*
 * Builds an SMS that shares the user's card with one phone number. initViews fills the message box
 * from a template, using the sender's display name and a placeholder string in place of the link.
 * If the launching intent carries a mobile, it is loaded straight away. loadPhoneNumber asks
 * CardManager for a share URL for that single number. When the action 3040 reply arrives, the
 * message is rebuilt with the first returned URL, and a contact picked with request code 1001 goes
 * through the same path.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;

import org.json.JSONObject;

/**
 * 名片通过短信发送给手机
 */
public class RecommendSMSSendActivity extends BaseActivity {

    EditText phoneInput;

    EditText messageInput;

    boolean focusRequested = false;

    /**
     * Display name read once in initViews and reused when the message is rebuilt with the real
     * link.
     */
    private String senderName;

    private ImageView avatarImage;

    Button sendButton;

    /**
     * Shared by the send button and the contact image.
     */
    private View.OnClickListener clickListener = new RecommendSmsSendClickListener(this);

    @Override
    protected boolean onCommandCallback2(int actionCode, JSONObject json, Object... params) {
        if (super.onCommandCallback2(actionCode, json, params)) {
            return true;
        }

        switch (actionCode) {
            case 3040: {
                UrlListResult result = JsonUtils.fromJsonObject(json, UrlListResult.class);
                // Only the first entry is read, matching the one-number request made by
                // loadPhoneNumber; a null or empty list leaves the placeholder message in place.
                if (ValueUtils.isNotNull(result) && ValueUtils.isNotNull(result.getUrlList())
                        && !result.getUrlList().isEmpty()) {
                    UrlEntry entry = result.getUrlList().get(0);
                    String sendContent = getString(R.string.MSG_share_cardsms, senderName, entry.getUrl() );
                    messageInput.setText(sendContent);

                    // The phone field is made focusable in both modes once the link is in the
                    // message.
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                }

                AppUtils.dismissDialog();
                break;
            }
        }
        // All action codes are claimed, whether or not a case matched.
        return true;
    }

    private void initViews() {
        setContentView(R.layout.recommend_smscard_send);

        super.initTop();
        super.setTopTitle(R.string.MNS_smsshare);

        sendButton = (Button) findViewById(R.id.sms_submit_btn);
        sendButton.setOnClickListener(clickListener);

        avatarImage = (ImageView) findViewById(R.id.contact_btn);
        avatarImage.setOnClickListener(clickListener);

        phoneInput = (EditText) findViewById(R.id.num_container);
        messageInput = (EditText) findViewById(R.id.msg_container);

        // The profile is dereferenced without a null check, so this screen requires a logged-in
        // profile in the session.
        senderName = AppSession.getInstance().getUserProfile().getDisplayName();
        // Until a share URL arrives, the message holds the template with a placeholder string in
        // place of the link.
        messageInput.setText(getString(R.string.MSG_share_cardsms, senderName,
                getString(R.string.MN_cardshare_bybox)));

        phoneInput.addTextChangedListener(new RecommendSmsPhoneWatcher(this));

        String contactNo = getIntent().getStringExtra("INTENT_KEY_MOBILE");
        if (ValueUtils.isNotEmpty(contactNo)) {
            loadPhoneNumber(contactNo, true);
        }
    }

    /**
     * With lockFocus true, the number is also written into the phone field; with false, only the
     * request is made. Either way, this activity is the callback, so the reply comes back through
     * onCommandCallback2.
     */
    final void loadPhoneNumber(String phoneNo, boolean lockFocus) {
        if (lockFocus) {
            phoneInput.setText(phoneNo);
        }

        String[] phones = { phoneNo };
        CardManager.getInstance().requestShareUrls(phones, 0, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            return;
        }

        if (1001 != requestCode) {
            return;
        }

        // Unlike the card-recommend screen, the picked number is neither stripped nor validated
        // before its share URL is requested.
        String phoneNo = data.getStringExtra("INTENT_KEY_MOBILE");
        loadPhoneNumber(phoneNo, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
