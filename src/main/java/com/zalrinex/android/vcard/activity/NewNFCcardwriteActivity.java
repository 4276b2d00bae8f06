/*
 * Shows the signed-in user's own business card and writes it to an NFC tag. onCreate finds the
 * views, builds the foreground-dispatch intent and filters, then binds the session's UserProfile
 * and BusinessCard. While the activity is resumed, tag intents are routed back to this same
 * instance. onNewIntent writes cardInfo and contactName, both set during loadData, when the action
 * is TAG_DISCOVERED. onPause turns dispatch off again, so tags are caught only while this screen
 * is in the foreground.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.NfcHelper;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.UserProfile;

/**
 * @Description: nfc写入
 */
public class NewNFCcardwriteActivity extends BaseActivity {

    NfcAdapter nfcAdapter;
    PendingIntent pendingIntent;
    IntentFilter[] writeFilters, readFilters;
    private AsyncImageView avatarView;
    private TextView nameView, jobView, companyView, cardNameView, jobDetailView, companyDetailView, workAddressView, companyHomeView, mobileView, lineView, faxView, emailView;
    /**
     * Set once in loadData from the session and written to each discovered tag.
     */
    private BusinessCard cardInfo;
    private UserProfile contactInfo;
    /**
     * contactName is the display name written to the tag with the card. It stays null if there was
     * no profile.
     */
    private String contactName, avatarUrl;

    private void initViews() {
        setContentView(R.layout.activity_new_nfcc_card_write);
        super.initTop();
        super.setTopTitle(R.string.my_card_write_nfc_title);
        avatarView = super.findView(R.id.profile_icon);
        nameView = super.findView(R.id.profile_name);
        jobView = super.findView(R.id.item_job);
        companyView = super.findView(R.id.item_company);
        cardNameView = super.findView(R.id.item_name_card);
        jobDetailView = super.findView(R.id.item_job_detail);
        companyDetailView = super.findView(R.id.item_company_detail);
        workAddressView = super.findView(R.id.item_work_address);
        companyHomeView = super.findView(R.id.item_company_home);
        mobileView = super.findView(R.id.item_company_mobile);
        lineView = super.findView(R.id.item_company_line);
        faxView = super.findView(R.id.item_company_fax);
        emailView = super.findView(R.id.item_company_email);
    }

    /**
     * The card fields are bound only when editCard is set. bindDetails runs afterwards and
     * overwrites cardNameView with the display name.
     */
    private void bindHeader(final UserProfile editUser, final BusinessCard editCard) {
        if (ValueUtils.isNotNull(editUser)) {
            ImageLoader.setText(nameView, editUser.getDisplayName());
            if (ValueUtils.isNotNull(editCard)) {
                ImageLoader.setText(jobView, editCard.getJob());
                ImageLoader.setText(companyView, editCard.getCompanyName());
            }
            // This placeholder shows until the avatar loads, and stays if the load fails.
            avatarView.setDefaultImageResId(R.drawable.unsure_people_2);
            // This reads the contactInfo field, not editUser. The two are the same object only
            // because loadData assigns the field before calling bindHeader.
            avatarUrl = ImageLoader.getAvatarUrl(contactInfo.getHeadImg(), 0);
            ImageLoader.loadImage(avatarView, avatarUrl);
            if (ValueUtils.isNotNull(editCard)) {
                ImageLoader.setFormattedText(cardNameView, R.string.contact_info_title, editCard.getCardName());
            }
        }
        // Runs even without a profile, so card details still show when only the card exists.
        bindDetails(editCard, editUser);
    }

    /**
     * 显示名片详细信息
     */
    private void bindDetails(final BusinessCard editCard, final UserProfile editUser) {
        if (ValueUtils.isNotNull(editUser)) {
            // This is the name later sent with the card to NfcHelper.writeVCard.
            contactName = editUser.getDisplayName();
            ImageLoader.setFormattedText(cardNameView, R.string.contact_info_title, contactName);
        }
        if (ValueUtils.isNotNull(editCard)) {
            ImageLoader.setFormattedText(companyHomeView, R.string.contact_profile_site_formatter, editCard.getCompanyHome());
            ImageLoader.setFormattedText(jobDetailView, R.string.contact_profile_position_formatter, editCard.getJob());
            ImageLoader.setFormattedText(companyDetailView, R.string.contact_profile_company_formatter, editCard.getCompanyName());
            ImageLoader.setFormattedText(workAddressView, R.string.contact_profile_address_formatter, editCard.getWorkAddress());
            ImageLoader.setFormattedText(mobileView, R.string.contact_profile_mobile_formatter, editCard.getMobileTelphone());
            ImageLoader.setFormattedText(lineView, R.string.contact_profile_line_formatter, editCard.getLineTelphone());
            ImageLoader.setFormattedText(faxView, R.string.contact_profile_fax_formatter, editCard.getFax());
            ImageLoader.setFormattedText(emailView, R.string.contact_profile_email_formatter, editCard.getEmail());
        }
    }

    @SuppressLint("NewApi")
    private void initNfc() {
        nfcAdapter = NfcHelper.getAdapter();
        // FLAG_ACTIVITY_SINGLE_TOP delivers a tag to this instance's onNewIntent instead of
        // starting a new copy. The intent must be mutable so the system can add the tag extras to
        // it.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        // Both filter sets are registered in onResume, but onNewIntent acts only on
        // TAG_DISCOVERED, so NDEF_DISCOVERED intents are not written.
        writeFilters = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),};
        readFilters = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),};
    }

    private void loadData() {
        cardInfo = AppSession.getInstance().getBusinessCard();
        contactInfo = AppSession.getInstance().getUserProfile();
        bindHeader(contactInfo, cardInfo);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initNfc();
        loadData();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            // cardInfo may be null if the session had no card; the written content then depends on
            // NfcHelper.
            NfcHelper.writeVCard(cardInfo, contactName, intent);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch has to be turned off before the activity leaves the foreground, to
        // pair with the enabling in onResume.
        nfcAdapter.disableForegroundNdefPush(this);
        nfcAdapter.disableForegroundDispatch(this);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (ValueUtils.isNotNull(avatarView)) {

            // The avatar is forced into a square of the 64 dp dimension on every resume, and
            // FIT_XY stretches the image to fill it.
            avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
            if (ValueUtils.isNotNull(params)) {
                params.height = params.width = ImageLoader.getDimension(this, R.dimen.profile_avatar64_width_height);
                avatarView.setLayoutParams(params);
            }
        }
        // Dispatch is registered on each resume because onPause removes it. Null tech lists apply
        // no technology filter.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, writeFilters, null);
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, readFilters, null);
    }
}
