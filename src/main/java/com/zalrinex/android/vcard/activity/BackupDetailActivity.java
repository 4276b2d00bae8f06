/*
 * Lets the user pick cards and groups from an expandable list, then back them up or restore them,
 * depending on the mode passed in the launching intent. The mode sets the step, title and button
 * text, and is also handed to the adapter. Loading, clicks and dialog buttons are handled by
 * helper classes that each receive this activity and work on its package-visible fields.
 * checkBackupData and checkRestoreData copy the adapter's selections into contactList and
 * groupList before starting a request, so later callbacks read the user's choice from those
 * fields. Server replies come back through onResponseSuccessAndNoResult and onCommandCallback2,
 * which start tasks by request code, and successCount and failCount feed the progress dialog text.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.CardGroupAdapter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model.request.BackupData;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;

public class BackupDetailActivity extends BaseActivity {

    CardGroupAdapter adapter;
    ExpandableListView expandableList;
    Button backupButton;

    ArrayList<ContactGroupInfo> contactList;
    ArrayList<ContactGroupInfo> groupList;

    private View contentView;
    private ResizableDialog confirmDialog;
    ResizableDialog progressDialog;

    private TextView emptyView;
    private TextView progressText;

    private String title;
    int mode;
    int state = -1;

    /**
     * Sent back to the caller by onBackPressed under INTENT_KEY_IS_CONTACT_GROUP_EDIT; it starts
     * false, so the caller sees no edit unless something sets it first.
     */
    boolean isGroupEdited = false;

    /**
     * 1 when backing up, 2 when restoring
     */
    int step = 1;

    HashMap<Integer, ArrayList<FilterItem>> childrenMap = new HashMap<>();

    BackupData contactGroup;

    /**
     * Account and token are read once, when the activity object is constructed, so a later session
     * change is not seen by this instance.
     */
    ApiUrls account = AppSession.getInstance().getAccount();
    String token = AppSession.getInstance().getToken();

    /**
     * Formatted into the progress text each time showProgressDialog runs, as the two arguments of
     * the progress string.
     */
    int successCount = 0;
    int failCount = 0;


    private View.OnClickListener clickListener = new BackupClickListener(this);
    Handler handler = new BackupDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        contentView = getLayoutInflater().inflate(R.layout.backup_detail_expandable, null);
        setContentView(contentView);
        initTop();

        title = getString(R.string.backup_title_backup);

        // A missing extra gives 0, which takes the backup path, because only 2024 switches to
        // restore.
        mode = getIntent().getIntExtra("INTENT_CODE_NAME", 0);

        expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
        backupButton = (Button) findViewById(R.id.button_backup);

        emptyView = (TextView) findViewById(R.id.empty);
        expandableList.setEmptyView(emptyView);

        // Example: mode 2024 gives step 2, the restore title and the upload button text; any other
        // value keeps step 1 and the backup title.
        if (mode == 2024) {
            step = 2;
            title = getString(R.string.backup_title_restore);
            backupButton.setText(R.string.backup_upload_text);
        }
        // The title is set after the mode check so that the restore title wins; the same title is
        // also put into the confirm dialog message.
        setTopTitle(title);

        adapter = new CardGroupAdapter(this);
        adapter.setVersion(mode);
        expandableList.setAdapter(adapter);

        new BackupDataLoadTask(this).execute();
        
        // A null indicator removes the default expand arrow from every group row.
        expandableList.setGroupIndicator(null);
        backupButton.setOnClickListener(clickListener);
        expandableList.setOnGroupClickListener(new BackupGroupClickListener(this));
        expandableList.setOnChildClickListener(new BackupChildClickListener(this));
    }

    /**
     * The first call builds the dialog from its layout and keeps progressText. Later calls reuse
     * the dialog, show it again and reset the title and counts, so with 3 successes and 1 failure
     * the text is rebuilt from 3 and 1.
     */
    final void showProgressDialog() {
        int progressTextRes;
        int titleRes;

        if (mode == 2024) {
            progressTextRes = R.string.backup_restore_progress;
            titleRes = R.string.backup_restore_progress_title;

        } else {
            progressTextRes = R.string.backup_backup_progress;
            titleRes = R.string.backup_backup_progress_title;
        }

        if (ValueUtils.isNull(progressDialog)) {
            View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            Button button = (Button) view.findViewById(R.id.button_cancel);
            progressText = (TextView) view.findViewById(R.id.text);
            progressText.setText(getString(progressTextRes, successCount, failCount));
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.dialog_button_ok_text);
            button.setOnClickListener(new BackupDismissClickListener(this));

            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleResId(titleRes)
                    .setIcon(R.drawable.dialog_title_icon)
                    .setCustomView(view);

            progressDialog = DialogUtils.showBuiltDialog(builder, true);
        } else {
            progressDialog.show();
            progressDialog.setTitle(titleRes);
            // This works only because progressText was kept from the first build; the layout is
            // not inflated again.
            progressText.setText(getString(progressTextRes, successCount, failCount));
        }
    }

    /**
     * Built once and then only shown again, so its message keeps the title that was current on the
     * first call.
     */
    final void showConfirmDialog() {
        if (ValueUtils.isNull(confirmDialog)) {
            BackupRegisterDialogListener dialogListener = new BackupRegisterDialogListener(this);
            confirmDialog = DialogUtils.showMessageDialog(this, R.string.backup_upload_confirm_title
                    , getString(R.string.backup_upload_confirm_message, title)
                    , R.string.dialog_button_ok_text, R.string.dialog_button_cancel_text
                    , dialogListener);
        } else {
            confirmDialog.show();
        }
    }

    /**
     * Selection 0 fills contactList and selection 1 fills groupList. The toast appears only when
     * both are empty; otherwise a wait dialog is shown and request 10 is made with the upload
     * callback.
     */
    final void checkBackupData() {
        contactList = adapter.getSelectedCards(0);
        groupList = adapter.getSelectedCards(1);

        if (ValueUtils.isEmpty(contactList) && ValueUtils.isEmpty(groupList)) {
            AppUtils.showShortResToast(R.string.backup_restore_no_selection);
        } else {
            AppUtils.showDialog(this, R.string.dialog_please_wait);
            AppUtils.createRequest(10
                , new BackupUploadCallback(this));
        }
    }

    final void checkRestoreData() {
        contactList = adapter.getSelectedCards(0);
        groupList = adapter.getSelectedCards(1);

        if (ValueUtils.isEmpty(contactList) && ValueUtils.isEmpty(groupList)) {
            // Unlike the backup path, any open progress is dismissed before the toast, and a
            // different message is used.
            AppUtils.dismissProgress();
            AppUtils.showShortResToast(R.string.backup_restore_no_item);
        } else {
            AppUtils.showDialog(this, R.string.dialog_retrieve_card_get_ids);
            AppUtils.createRequest(10
                    , new BackupGroupNamesCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", isGroupEdited);
        // RESULT_OK is always returned, whether or not anything changed; the flag tells the caller
        // whether to refresh.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResponseSuccessAndNoResult(int request) {
        // Only request 3051 is handled; it starts the save task with the argument "start".
        if (request == 3051) {
            new BackupSaveTask(this).execute("start");
        }
    }

    @Override
    protected boolean onCommandCallback2(int request, JSONObject result, Object... params) {
        // The base class gets the reply first, and request 3052 is acted on only if the base class
        // did not handle it.
        boolean isHandled = super.onCommandCallback2(request, result, params);

        if (!isHandled) {
            switch (request) {
                case 3052 :
                    new BackupResultTask(this).execute(result);
                    break;
            }
        }

        // Returns true for every request, whether handled here or not.
        return true;
    }

}
