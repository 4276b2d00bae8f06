/*
 * Backup home screen: it shows the account, rows that lead to backup, restore and log, and backup
 * counts. One BackupMainClickListener handles all five clickable views. When the session is logged
 * in, the user name is shown, the login text is disabled and refreshCounts fills the counts;
 * otherwise only a login label is shown and the counts stay unset. onActivityResult refills the
 * counts when the returned intent carries the group-edit flag that BackupDetailActivity puts in
 * its result.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.CardRepository;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class BackupMainActivity extends BaseActivity {

    private ImageView avatarView;
    private TextView loginText, userText;
    private RelativeLayout backupRow, restoreRow, logRow;
    private TextView contactsCountText, backupTimeText, cardCountText
            , groupCountText
            , recordCountText, otherCountText, unsyncedText;

    private View.OnClickListener clickListener = new BackupMainClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_backup_main);
        super.initTop();
        setTopTitle(R.string.backup_title_main);

        avatarView = (ImageView) findViewById(R.id.backup_portrait_view);
        // Shows the default photo before any account data is used.
        avatarView.setImageResource(R.drawable.photo);
        avatarView.setVisibility(View.VISIBLE);
        loginText = (TextView) super.findView(R.id.login_text);
        userText = (TextView) super.findView(R.id.user_id_text);
        backupRow = (RelativeLayout) findViewById(R.id.backup_row);
        restoreRow = (RelativeLayout) findViewById(R.id.restore_row);
        logRow = (RelativeLayout) findViewById(R.id.log_row);
        contactsCountText = (TextView) findViewById(R.id.backup_phone_contacts_count_text);
        backupTimeText = (TextView) findViewById(R.id.backup_time_text);
        cardCountText = (TextView) findViewById(R.id.backup_card_count_text);
        groupCountText = (TextView) findViewById(R.id.backup_group_count_text);
        recordCountText = (TextView) super.findView(R.id.backup_record_count_text);
        unsyncedText = (TextView) super.findView(R.id.backup_unsync_contacts_count_text);
        otherCountText = (TextView) super.findView(R.id.backup_other_count_text);

        loginText.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        backupRow.setOnClickListener(clickListener);
        logRow.setOnClickListener(clickListener);
        restoreRow.setOnClickListener(clickListener);

        if (AppSession.getInstance().isLoggedIn()) {
            userText.setText(AppSession.getInstance().getUserName());
            loginText.setText(R.string.backup_register_account);
            // A disabled view does not deliver clicks, so the listener set on loginText has no
            // effect once the user is logged in.
            loginText.setEnabled(false);

            refreshCounts();
        } else {
            loginText.setText(R.string.login_label);
        }
    }

    private void refreshCounts() {
        // The time for type 1 goes to the contacts row and the time for type 2 to the backup row,
        // each formatted with DATE_FORMAT after its label.
        String backupTimeStr = CardRepository.getInstance().getLastSyncTime("", 1);
        String updateTimeStr = CardRepository.getInstance().getLastSyncTime("", 2);
        contactsCountText.setText(getString(R.string.backup_update_contact_time)
                + ImageLoader.formatDate(backupTimeStr, ImageLoader.DATE_FORMAT));
        backupTimeText.setText(getString(R.string.backup_update_backup_time)
                + ImageLoader.formatDate(updateTimeStr, ImageLoader.DATE_FORMAT));

        int cardCount = CardCache.getInstance().getCardCount();
        // The true argument is passed as is; this total is the denominator for both the group row
        // and the record row.
        int contactCount = ContactRepository.getInstance().getContactCount(true);
        int backupCardCount = CardRepository.getInstance().getSyncCount(getString(R.string.backup_card_key), 1, 1);
        int backupGroupCount = CardRepository.getInstance().getSyncCount(getString(R.string.backup_group_key), 1, 2);

        // Shown as backed-up over total, e.g. label + "5/12(张)" when 5 of 12 cached cards are
        // backed up.
        cardCountText.setText(getString(R.string.backup_card_count) + backupCardCount + "/" + cardCount + "(张)");
        groupCountText.setText(getString(R.string.backup_group_count) + backupGroupCount + "/" + contactCount + "(个)");
        // Uses the same label and the same numbers as the group row; only the unit text differs.
        recordCountText.setText(getString(R.string.backup_group_count) + backupGroupCount + "/" + contactCount + "(条)");
        // Both error rows show the fixed text 0/0, not computed counts.
        unsyncedText.setText(getString(R.string.backup_error_count) + "0/0(条)");
        otherCountText.setText(getString(R.string.backup_error_count) + "0/0(个)");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Counts are refreshed only when the flag is true. An absent extra counts as false, and
        // neither requestCode nor resultCode is checked, so any returned result that carries the
        // flag triggers a refresh.
        if (intent.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false)) {
            refreshCounts();
        }
    }

}
