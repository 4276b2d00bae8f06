/*
 * Lets the user pick card groups from a list, then either writes the cards in those groups to
 * storage or reads stored cards back in. initViews loads the group list with ExportLoadTask and
 * wires the buttons and list items to listener objects. setExportEnabled records the chosen
 * direction and opens the mode dialog only when at least one group is selected. exportByType
 * gathers cards from ContactRepository when sourceCode is 2015 and from CardCache otherwise, then
 * writes them under the key for the chosen type. deleteByType reads under the same keys and gives
 * the result back to that same source.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.GroupSelectAdapter;
import com.zalrinex.android.vcard.adapter.SingleChoiceAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.VCardFileStore;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

/**
 * 按分组导出名片的界面。
 */
public class CardcaseExportActivity extends BaseActivity {

	private View rootView;
	private Button selectAllButton;
	private Button sendButton, saveButton;

	String groupName;
	String nameKey;
	String fileKey;

	/**
	 * Created when the field is initialised and used for types 1 and 2, while type 0 uses the
	 * separately and lazily created exportWriter.
	 */
	private VCardFileStore exportHelper = new VCardFileStore(this);

	private ListView cardListView;// 名片库的显示菜单
	
	GroupSelectAdapter adapter;
	private ResizableDialog sortDialog;
	private ResizableDialog confirmDialog;

	/**
	 * Chooses the mode dialog title and the toast shown when nothing is selected.
	 */
	boolean exportEnabled = true;
	/**
	 * Reset to 0 every time the mode dialog opens.
	 */
	int pendingMode = 0;

	private VCardFileStore exportWriter;

	boolean exportFlag = true;

	/**
	 * 2015 routes both export and import through ContactRepository, and any other value routes
	 * them through CardCache.
	 */
	int sourceCode;// 页面跳转来源

	private View.OnClickListener clickListener = new ExportClickListener(this);

	private void initViews() {
		rootView = getLayoutInflater().inflate(2130903088, null);
		setContentView(rootView);
		super.initTop();
		super.setTopTitle(2131165339);

		selectAllButton = (Button) findViewById(R.id.cardcase_detail_choice);
		sendButton = (Button) findViewById(R.id.cardcase_detail_share);
		saveButton = (Button) findViewById(R.id.cardcase_detail_export);

		// 名片库显示的ListView
		cardListView = (ListView) findViewById(R.id.cardcase_listview_detail);

		adapter = new GroupSelectAdapter(getBaseContext());
		cardListView.setAdapter(adapter);

		// Read before the load task starts and before any click listener can reach the export or
		// import code.
		sourceCode = getIntent().getIntExtra("INTENT_CODE_NAME",
				0);

		// Fills the group adapter off the main thread.
		new ExportLoadTask(this).execute(new Void[0]);

		sendButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		selectAllButton.setOnClickListener(clickListener);

		cardListView
				.setOnItemClickListener(new ExportItemClickListener(this));
	}



	/**
	 * 设置“全选/清除”控件的文字
	 * */
	void setSelectAllText(boolean selectAll) {
		// true and false show two different labels on the select-all button.
		if (selectAll) {
			selectAllButton.setText(2131166384);
		} else {
			selectAllButton.setText(2131166385);
		}
	}

	/**
	 * 显示导出方式的对话框
	 */
	private void showADialog() {

		// The mode dialog is built once and reshown later; its title is set again after every
		// show.
		if (ValueUtils.isNull(sortDialog)) {

			ArrayList<String> items = ImageLoader.getStringList( 
					getBaseContext(), 2131427352);

			ListView customView = (ListView) getLayoutInflater().inflate(
					2130903217, null);
			SingleChoiceAdapter adapter = new SingleChoiceAdapter(getBaseContext());
			customView.setAdapter(adapter);

			adapter.setItems(items);

			// The options list allows several rows to be checked, and each tap goes to a listener
			// that holds this adapter.
			customView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			customView.setOnItemClickListener(new ExportAdapterItemClickListener(
					this, adapter));

			ExportConfirmListener listener = new ExportConfirmListener(this);

			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			builder.setTitle("")
					.setIcon(2130837721)
					.setCustomView(customView)
					.setPositiveButton(2131165393, listener)
					.setNegativeButton(2131165392, listener);
			sortDialog = DialogUtils.showBuiltDialog(builder);
		} else {
			sortDialog.show();
		}
		pendingMode = 0;
		int titleResId = exportEnabled ? 2131166386
				: 2131166387;

		sortDialog.setTitle(titleResId);
	}

	/**
	 * 取选中分组的名片，按方式导出
	 */
	void exportByType(int type) {

		// Each selected item's status code is used as the group id when querying cards.
		ArrayList<FilterItem> selectedItems = adapter.getSelectedItems();
		ArrayList<UserCard> exportCards = new ArrayList<UserCard>();

		int size = selectedItems.size();
		// 取导出的联系人列表
		if (sourceCode == 2015) {
			for (int i = 0; i < size; i++) {
				FilterItem item = selectedItems.get(i);
				ArrayList<UserCard> cards = ContactRepository.getInstance()
						.loadContactsInGroup(item.getStatusCode());
				if (ValueUtils.isNotEmpty(cards)) {
					exportCards.addAll(cards);
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				FilterItem item = selectedItems.get(i);
				ArrayList<UserCard> cards = CardCache.getInstance().queryCardsByGroupId(item.getStatusCode());
				if (ValueUtils.isNotEmpty(cards)) {
					exportCards.addAll(cards);
				}
			}
		}
	
		// Type 0 writes to fileKey even when the list is empty, while types 1 and 2 write to
		// nameKey or groupName only when cards were found. Any other type gathers the cards and
		// writes nothing.
		switch (type) {

		case 0:
			if (ValueUtils.isNull(exportWriter)) {
				exportWriter = new VCardFileStore(this);
			}
			exportWriter.writeContacts(fileKey, exportCards);
			break;

		case 1:
			if (ValueUtils.isNotEmpty(exportCards)) {
				exportHelper.writeContacts(nameKey, exportCards);
			}
			break;

		case 2:
			if (ValueUtils.isNotEmpty(exportCards)) {
				exportHelper.writeContacts(groupName, exportCards);
			}
			break;

		default:
			break;
		}
		
	}

	void setExportEnabled(boolean b) {

		exportEnabled = b;
		// For example, with no group selected the dialog does not open and only a toast appears,
		// chosen by exportEnabled.
		if (adapter.getSelectedItems().size() > 0) {
			showADialog();
		} else {
			if (exportEnabled) {
				AppUtils.showShortResToast(2131165872);
			} else {
				AppUtils.showShortResToast(2131165871);
			}
		}
	}

	final void showConfirmDialog() {
		// Built once with SyncConfirmListener and reshown on later calls.
		if (ValueUtils.isNull(confirmDialog)) {
			confirmDialog = DialogUtils.showConfirmDialog(this,
					2131165653, 2131165743,
					2131165393, 2131165392,
					new SyncConfirmListener(this));
		} else {
			confirmDialog.show();
		}
	}

	/**
	 * 按方式读取名片，并导入名片库
	 * 
	 * @param type
	 */

	public void deleteByType(int type) {

		// An unknown type leaves contacts null, and the isNotEmpty check then skips the import.
		ArrayList<UserCard> contacts = null;
		switch (type) {
		case 0:
			if (ValueUtils.isNull(exportWriter)) {
				exportWriter = new VCardFileStore(this);
			}
			contacts = exportWriter.readContacts(fileKey);
			break;

		case 1:
			
			contacts = exportHelper.readContacts(nameKey);
			break;

		case 2:
			contacts = exportHelper.readContacts(groupName);
			break;

		default:
			break;
		}
		if (ValueUtils.isNotEmpty(contacts)) {

			// Read cards go back to the same store the export would have read from, chosen by
			// sourceCode.
			if (sourceCode == 2015) {
				ContactRepository.getInstance().syncContacts(contacts);
			} else {
				CardCache.getInstance().importCards(contacts);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All views, listeners and the group load are set up in initViews.
		super.onCreate(savedInstanceState);
		
		initViews();
	}
}
