/*
 * Edits the signed-in user's card: it loads the cached profile from the session, fills the name,
 * detail, phone, email and avatar grid views, and writes the edited values back on save. Clicks,
 * dialog buttons and list picks go to separate listener classes, each built with this activity.
 * Picked images are cropped, saved as local files, and kept in both groupNames (grid order) and
 * pendingHeadPaths until upload. submitCard validates first, then either calls saveCard directly
 * or starts an upload chain in which each reply swaps a local path for its returned URL and starts
 * the next upload, and the last reply calls saveCard. The profile update reply caches the card,
 * clears hasUnsavedChanges and leaves through onBackPressed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.AvatarAdapter;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.model2.NameUpdateInfo;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.NewCardUserDetailEditItemView;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.xbdialog.DatePicker2;
import com.zalrinex.android.vcard.widget.xbdialog.GenderPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewCardDetailUserEditActivity extends BaseActivity {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * the picker, capture, crop and avatar viewer results apart.
	 */
	private final static int FILE_SELECT_CODE = 4301;
	private final static int GALLERY_REQUEST_CODE = 1003;
	private final static int CROP_REQUEST_CODE = 1004;

	private static final int USER_FACE_SCOPE_CODE = 1009;

	/**
	 * Command code for the profile update reply, handled both by onCommandCallback2 and by
	 * onResponseSuccessAndNoResult.
	 */
	protected static final int UPDATE_NAME_COMMAND_CODE = 3006;

	/**
	 * Extras key under which the crop activity returns its bitmap.
	 */
	private final static String CROP_RESULT_KEY = "data";

	/**
	 * Read once when the activity is constructed; uploadPendingHead builds the upload URL from its
	 * image base service and common upload path.
	 */
	private ApiUrls apiConfig = AppSession.getInstance().getApiConfig();
	private GridView gridView;
	AvatarAdapter gridAdapter;
	TextView tvGroupNames;
	/**
	 * Within this class it is set only from the card in fillViews and written back as is in
	 * saveCard.
	 */
	String headImageUrl;
	ResizableDialog groupDialog;
	ArrayList<String> pendingList;
	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	private Button btnAddContactWay;
	private Button btnAddEmail;
	private EditText etPhoneNumber;
	private EditText etEmail;
	View phoneDivider;
	View emailDivider;
	private EditText etPersonalLastName;
	private EditText etFirstName;
	private EditText etRemark;
	private TextView btnSaveCard;
	TextView tvGender;
	TextView tvUserDetail2;
	TextView tvUserDetail1;
	TextView tvUserDetail3;
	private TextView completenessView;

	private UserProfile card;
	boolean isFirstLoad = true;
	/**
	 * Cleared when fillViews locks both name fields.
	 */
	boolean nameEditable = true;
	/**
	 * Reported to the caller by finishWithResult; set true only after a profile update reply.
	 */
	private boolean groupEdited = false;
	/**
	 * The entry that onActivityResult moves to the front when the avatar viewer returns the edit
	 * flag.
	 */
	String lastSelectedGroup;
	/**
	 * Avatar entries in grid order; each is either an uploaded URL or the local path of a cropped
	 * image not yet uploaded. saveCard joins them with '#' into headImages.
	 */
	ArrayList<String> groupNames = new ArrayList<String>();

	/**
	 * Local paths of cropped images waiting for upload, newest first because each crop is added at
	 * index 0; the upload chain walks them from index 0 up.
	 */
	private ArrayList<String> pendingHeadPaths;
	int pendingIndex = -1;

	private String currentImagePath;

	/**
	 * Starts true, so back always asks for confirmation until an update reply sets it false.
	 */
	private boolean hasUnsavedChanges = true;

	/**
	 * Records the grid position each cropped image was inserted at.
	 */
	private HashMap<String, Integer> pathIndexMap = new HashMap<String, Integer>();

	private EditText etPassword;

	private View.OnClickListener clickListener = new CardDetailEditClickListener(this);

	TextView tvMobile;

	TextView tvRole;
	/**
	 * Static, so the path is shared by all instances; the capture result rebuilds tempImageFile
	 * from it when that field is null.
	 */
	static String tempImagePath;
	File tempImageFile;

	/**
	 * Casts the child at index to NewCardUserDetailEditItemView, so the index must point at a row
	 * added by addItemView.
	 */
	private String getItemContent(LinearLayout layout, int index) {
		NewCardUserDetailEditItemView itemView = (NewCardUserDetailEditItemView) layout
				.getChildAt(index);
		return itemView.getEdtContent();
	}

	/**
	 * Starts with the trimmed fixed field, then appends '#' and each child from index 2 on, so
	 * children 0 and 1 are never read. Example: fixed field "123" plus rows "456" and "789" gives
	 * "123#456#789"; row text is not trimmed.
	 */
	private String joinItems(LinearLayout layout, EditText steadyItem) {

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(steadyItem.getText().toString().trim());
		int childCount = layout.getChildCount();
		for (int i = 2; i < childCount; i++) {
			sBuffer.append("#").append(
					getItemContent(layout, i));
		}
		return sBuffer.toString();
	}

	/**
	 * Set on every showGroupPicker call and read when a crop result arrives, to pick front or end
	 * placement.
	 */
	private boolean insertAtTop = false;

	/**
	 * Uploads the pending file at index under command 3007 and passes index as the extra argument,
	 * which returns as args[0] in onCommandCallback2 so the reply knows which path to replace.
	 */
	private void uploadPendingHead(int index) {

		String pendingHead = pendingHeadPaths.get(index);
		String sendHeadUrl = apiConfig.getImgBaseService()
				+ apiConfig.getCommonUpload();

		upload(3007, sendHeadUrl
				+ "?category=head", pendingHead, "", new JSONObject(), index);
	}

	/**
	 * A null uri does nothing; the crop result comes back under CROP_REQUEST_CODE.
	 */
	private void cropImage(Uri uri) {

		if (ValueUtils.isNull(uri)) {
			return;
		}
		final Intent intent = ImageLoader.createCropIntent(uri, 200);
		startActivityForResult(intent, CROP_REQUEST_CODE);
	}

	/**
	 * Reverses joinItems: splits on '#', puts the first part into the fixed field and adds a row
	 * for each later non-empty part. Example: "a##b" fills "a" and adds one row "b". Null or empty
	 * details leave the views untouched.
	 */
	private void fillMultiField(LinearLayout layout, EditText steadyET,
			String details) {
		if (ValueUtils.isNotEmpty(details)) {
			final String[] allDetails = details.trim().split("#");
			steadyET.setText(allDetails[0]);
			final int TOTAL_DETAILS = allDetails.length;
			if (TOTAL_DETAILS > 1) {
				for (int i = 1; i < TOTAL_DETAILS; i++) {
					String info = allDetails[i];
					if (ValueUtils.isNotEmpty(info)) {
						addItemView(layout, info);
					}
				}
			}
		}
	}

	/**
	 * The delete button's listener holds both the layout and this row, so it can remove exactly
	 * this row; a null layout adds nothing.
	 */
	void addItemView(LinearLayout layout, String content) {
		if (ValueUtils.isNotNull(layout)) {

			NewCardUserDetailEditItemView tempItemView = new NewCardUserDetailEditItemView(
					this);
			tempItemView.getBtnDelete().setOnClickListener(
					new CardDetailRemoveFieldListener(this, layout, tempItemView));

			if (ValueUtils.isNotNull(content)) {
				tempItemView.setEdtContent(content);
			}

			layout.addView(tempItemView);
		}
	}

	/**
	 * Locks both name fields when the card has group names and its updNameTime is 0. The address
	 * string is parsed into province and city, which go to tvUserDetail3 and tvMobile, while the
	 * full string goes to tvUserDetail1.
	 */
	private void fillViews(UserProfile card) {
		if (ValueUtils.isNotNull(card)) {
			if (ValueUtils.isNotEmpty(card.getGroupNames())
					&& card.getUpdNameTime() == 0) {
				ImageLoader.setEditable(etPersonalLastName, false);
				ImageLoader.setEditable(etFirstName, false);
				nameEditable = false;
			}
			etPersonalLastName.setText(card.getSurname());
			etFirstName.setText(card.getFirstName());
			String sourceStr = card.getAddress();
			String province = ImageLoader.parseProvince(sourceStr);
			String city = ImageLoader.parseCity(sourceStr);
			tvUserDetail1.setText(sourceStr);
			tvUserDetail2.setText(card.getJob());
			// Sex 1 shows the first label and any other value the second; saveCard maps the text
			// back to 1 or 0.
			String gender = card.getSex() == 1 ? "男" : "女";
			tvGender.setText(gender);
			tvMobile.setText(city);

			tvUserDetail3.setText(province);
			tvRole.setText(card.getDepartment());
			etRemark.setText(card.getRemark());
			this.etPassword.setText(card.getAccount());
			// Example: with a completeness of 70 the view shows the resource prefix followed by
			// "70%".
			String completePrefix = getResources().getString(2131166700);
			completenessView.setText(completePrefix + calculateCompleteness(card)
					+ "%");
			fillMultiField(phoneLayout, etPhoneNumber, card.getPhones());
			fillMultiField(emailLayout, etEmail, card.getEmail());
			this.headImageUrl = card.getHeadImg();
		}

	}

	ResizableDialog typeDialog;

	/**
	 * The dialog is built on the first call and only reshown afterwards, so only the first call's
	 * names and target view reach the list callback.
	 */
	void showTypeDialog(ArrayList<String> names, TextView view) {

		if (ValueUtils.isNull(typeDialog)) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(2131166131)
					.setIcon(2130838267)
					.setCustomView(
							CardListViewFactory.getInstance(this)
									.createStringListView(names,
											new CardDetailFieldCallbackD(this,view)));
			typeDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			typeDialog.show();
		}
	}

	/**
	 * insertAtTop is stored even when the cached dialog is reused. The list items come from a
	 * string-array resource, and picks go to CardDetailPhotoPickListener.
	 */
	void showGroupPicker(boolean insertAtTop) {
		this.insertAtTop=insertAtTop;
		if (ValueUtils.isNull(groupDialog)) {

			ArrayList<String> result;

			result = ImageLoader.getStringList(getBaseContext(),
					2131427329);

			ListView listView = (ListView) getLayoutInflater().inflate(
					2130903217, null);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			StringListAdapter stringListAdapter = new StringListAdapter(
					getBaseContext());
			listView.setAdapter(stringListAdapter);
			stringListAdapter.setItems(result);
			listView.setOnItemClickListener(new CardDetailPhotoPickListener(this));

			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(2131165612)
					.setCustomView(listView)
					.setIcon(2130838267);
			groupDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			groupDialog.show();
		}
	}

	/**
	 * Adds 30 for a non-empty address and 10 for each other filled field, for at most 100.
	 * Example: address, job and remark filled give 30 + 10 + 10 = 50.
	 */
	private int calculateCompleteness(UserProfile card) {
		if (ValueUtils.isNull(card)) {
			return 0;
		}

		int percentage = 0;

		if (ValueUtils.isNotEmpty(card.getAddress())) {
			percentage += 30;
		}

		if (ValueUtils.isNotEmpty(card.getSex())) {
			percentage += 10;
		}

		if (ValueUtils.isNotEmpty(card.getGroupNames())) {
			percentage += 10;
		}
		if (ValueUtils.isNotEmpty(card.getHeadImages())) {
			percentage += 10;
		}
		if (ValueUtils.isNotEmpty(card.getDepartment())) {
			percentage += 10;
		}
		if (ValueUtils.isNotEmpty(card.getAccount())) {
			percentage += 10;
		}
		if (ValueUtils.isNotEmpty(card.getJob())) {
			percentage += 10;
		}
		if (ValueUtils.isNotEmpty(card.getRemark())) {
			percentage += 10;
		}
		return percentage;
	}

	/**
	 * Must run before loadCard, because fillViews writes into the views found here.
	 */
	private void initViews() {

		this.setContentView(2130903233);
		super.initTop();

		super.setTopTitle(2131166081);

		btnSaveCard = (TextView) super.findView(R.id.btn_save_card);
		btnSaveCard.setText(2131165393);
		btnSaveCard.setVisibility(View.VISIBLE);
		completenessView = (TextView) super
				.findView(R.id.card_details_completeness);

		btnSaveCard.setOnClickListener(clickListener);

		this.etPersonalLastName = (EditText) this
				.findView(R.id.card_details_user_last_name);
		this.etFirstName = (EditText) this
				.findView(R.id.card_details_user_first_name);
		this.etPassword = (EditText) this.findView(R.id.card_details_user_password);
		this.etRemark = (EditText) this.findView(R.id.card_details_user_remark);
		this.tvGender = (TextView) this.findView(R.id.card_details_user_gender);
		this.tvGender.setOnClickListener(clickListener);
		this.tvMobile = (TextView) this.findView(R.id.card_details_user_mobile);

		this.tvMobile.setOnClickListener(clickListener);
		this.tvUserDetail1 = (TextView) this
				.findView(R.id.card_details_user_detail_1);
		this.tvUserDetail1.setOnClickListener(clickListener);
		this.tvUserDetail3 = (TextView) this
				.findView(R.id.card_details_user_detail_3);
		this.tvUserDetail3.setOnClickListener(clickListener);
		this.tvUserDetail2 = (TextView) this
				.findView(R.id.card_details_user_detail_2);
		this.tvUserDetail2.setOnClickListener(clickListener);
		this.tvRole = (TextView) this.findView(R.id.card_details_user_role);
		this.tvRole.setOnClickListener(clickListener);
		this.tvGroupNames = (TextView) this
				.findView(R.id.card_details_user_type);
		this.tvGroupNames.setOnClickListener(clickListener);

		this.gridView = (GridView) this.findView(R.id.card_details_new_grid);

		this.phoneLayout = (LinearLayout) this
				.findView(R.id.user_and_company_contact_phone_layout);
		this.emailLayout = (LinearLayout) this
				.findView(R.id.user_and_company_contact_email_layout);

		this.btnAddContactWay = (Button) this
				.findView(R.id.btn_add_phone_contact);
		this.btnAddEmail = (Button) this.findView(R.id.btn_add_email_contact);
		this.etPhoneNumber = (EditText) this
				.findView(R.id.user_and_company_etphone);
		this.etEmail = (EditText) this.findView(R.id.user_and_company_etemail);

		this.phoneDivider = this
				.findView(R.id.user_and_company_phone_divider_left);
		this.emailDivider = this
				.findView(R.id.user_and_company_phone_divider_right);

		this.btnAddContactWay.setOnClickListener(clickListener);
		this.btnAddEmail.setOnClickListener(clickListener);
		this.gridView.setOnItemClickListener(new CardDetailItemClickListener(this));
		this.gridView.setOnItemLongClickListener(new CardDetailItemLongClickListener(
				this));

	}

	private String firstGroupName;

	/**
	 * Opens the avatar viewer for path; its result comes back under USER_FACE_SCOPE_CODE.
	 */
	void showHeadImage(final String path) {
		final Intent intent = new Intent(this, ShowUserHeadActivity.class);
		intent.putExtra("INTENT_KEY_USER_HEAD_URL", path);
		intent.putExtra("INTENT_CODE_NAME", 2040);
		startActivityForResult(intent, USER_FACE_SCOPE_CODE);
	}

	final void showCategoryDialog(ArrayList<String> categoryNames, TextView view) {

		if (ValueUtils.isNull(categoryDialog)) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(2131166137)
					.setIcon(2130838267)
					.setCustomView(
							CardListViewFactory.getInstance(this)
									.createStringListView(categoryNames,
											new CardDetailFieldCallbackE(this,view)));
			categoryDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			categoryDialog.show();
		}
	}

	ResizableDialog categoryDialog;

	/**
	 * The grid list comes from the card's headImages split on '#', replaced by an empty list when
	 * the split gives null. refreshGroups and fillViews then use this card.
	 */
	private void loadCard() {
		card = AppSession.getInstance().getCardInfo();
		gridAdapter = new AvatarAdapter(this.getBaseContext());
		gridAdapter.setShowAddButton(true);
		gridView.setAdapter(gridAdapter);
		groupNames = ImageLoader.splitToList(card.getHeadImages(), "#");
		if (ValueUtils.isNull(groupNames)) {
			groupNames = new ArrayList<String>();
		}
		refreshGroups();
		this.fillViews(card);
	}

	private ResizableDialog genderDialog;

	/**
	 * Built once and cached; the buttons are handled by CardDetailCancelListener and
	 * CardDetailCompanyPickListener.
	 */
	final void showGenderDialog() {

		if (ValueUtils.isNull(genderDialog)) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(2131166649)
					.setIcon(2130838267)
					.setCustomView(
							GenderPicker.getInstance().createView(this))
					.setNegativeButton(2131166650,
							new CardDetailCancelListener(this))
					.setPositiveButton(2131166651,
							new CardDetailCompanyPickListener(this));
			genderDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			genderDialog.show();
		}
	}

	private ResizableDialog birthdayDialog;

	/**
	 * The date picker spans 1900 to 2100 and is seeded with card.getAddress(); the seed is read
	 * only when the dialog is first built.
	 */
	final void showBirthdayDialog() {

		if (ValueUtils.isNull(birthdayDialog)) {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(2131166653)
					.setIcon(2130838267)
					.setCustomView(
							DatePicker2.getInstance().createView(this, 1900,
									2100, card.getAddress()))
					.setNegativeButton(2131166650,
							new CardDetailDismissListener(this))
					.setPositiveButton(2131166651,
							new CardDetailAddressPickListener(this));
			birthdayDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			birthdayDialog.show();
		}
	}

	/**
	 * Checks fields in order and toasts only the first empty one; remark, phones and emails are
	 * not checked.
	 */
	private boolean validateInput() {
		final String lastName = this.etPersonalLastName.getText().toString();
		final String firstName = this.etFirstName.getText().toString();

		boolean result = false;
		if (ValueUtils.isEmpty(lastName) || ValueUtils.isEmpty(firstName)) {
			AppUtils.showShortResToast(2131166829);
		} else if (ValueUtils.isEmpty(tvGender.getText().toString())) {
			AppUtils.showShortResToast(2131166830);
		} else if (ValueUtils.isEmpty(tvUserDetail1.getText().toString())) {
			AppUtils.showShortResToast(2131166831);
		} else if (ValueUtils.isEmpty(tvRole.getText().toString())) {
			AppUtils.showShortResToast(2131166832);
		} else if (ValueUtils.isEmpty(tvUserDetail2.getText().toString())) {
			AppUtils.showShortResToast(2131166832);
		} else if (ValueUtils.isEmpty(this.etPassword.getText().toString())) {
			AppUtils.showShortResToast(2131166833);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Copies every view back into the card. Sex becomes 1 only when the trimmed gender text equals
	 * the string resource, else 0. updateCard is given this activity, and its reply arrives
	 * through the command callbacks below.
	 */
	private void saveCard() {
		card.setSurname(etPersonalLastName.getText().toString());
		card.setFirstName(etFirstName.getText().toString());
		card.setRemark(etRemark.getText().toString());
		card.setAccount(etPassword.getText().toString());
		card.setAddress(tvUserDetail1.getText().toString());
		card.setJob(tvUserDetail2.getText().toString());
		card.setDepartment(tvRole.getText().toString());
		card.setPhones(joinItems(phoneLayout, etPhoneNumber));
		card.setEmail(joinItems(emailLayout, etEmail));
		card.setHeadImg(headImageUrl);
		String gender = this.tvGender.getText().toString().trim();
		if (gender.equals(getResources().getString(2131165475).toString()
				.trim())) {
			card.setSex(1);
		} else {
			card.setSex(0);
		}
		String groupName = ImageLoader.joinToString(groupNames, "#");

		card.setHeadImages(groupName);

		CardManager.getInstance().updateCard(card, this);
	}

	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, FILE_SELECT_CODE);
	}

	/**
	 * Hands groupEdited back to the caller as a RESULT_OK extra.
	 */
	final void finishWithResult() {

		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT",
				groupEdited);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * firstGroupName keeps its old value when the list is empty.
	 */
	private void refreshGroups() {

		gridAdapter.setItems(groupNames);

		if (ValueUtils.isNotNull(groupNames) && groupNames.size() > 0) {
			firstGroupName = groupNames.get(0);
		}

	}

	/**
	 * The progress dialog shown here is dismissed in the update reply handlers. With pending
	 * images, saving waits until the last upload reply.
	 */
	final void submitCard() {
		if (!validateInput()) {
			return;
		}
		AppUtils.showDialog(this, 2131165385);
		if (ValueUtils.isNotEmpty(pendingHeadPaths)) {
			uploadPendingHead(0);
		} else {
			saveCard();
		}
	}

	private ResizableDialog leaveDialog;

	/**
	 * The message includes last name plus first name as read on the first call; later calls reshow
	 * the same text.
	 */
	final void showLeaveDialog() {
		if (ValueUtils.isNull(leaveDialog)) {
			CardDetailEditConfirmListener dialogClickListener = new CardDetailEditConfirmListener(this);

			final String personalName = etPersonalLastName.getText().toString()
					+ etFirstName.getText().toString();
			leaveDialog = DialogUtils.showMessageDialog(this,
					2131166240,
					getString(2131166241,
							personalName), 2131165393,
					2131165392, dialogClickListener);
		} else {
			leaveDialog.show();
		}
	}

	private ResizableDialog discardDialog;

	private ResizableDialog tipDialog;

	final void showTipDialog() {
		if (ValueUtils.isNull(tipDialog)) {
			tipDialog = DialogUtils.showConfirmDialog(this, 2131165521,
					2131165732, 2131165393, 0,
					new CardDetailTagDeleteListener(this));

		} else {
			tipDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// Data is read only on RESULT_OK.
		case USER_FACE_SCOPE_CODE:
			if (RESULT_OK != resultCode) {
				return;
			}

			// Moves the entry to the front in both the list and the adapter, so grid order and
			// saved order stay aligned.
			if (data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false)) {
				groupNames.remove(lastSelectedGroup);
				groupNames.add(0, lastSelectedGroup);
				gridAdapter.moveToTop(lastSelectedGroup);
			}

			break;
		case FILE_SELECT_CODE:

			if (RESULT_OK == resultCode && ValueUtils.isNotNull(data)) {
				Uri uri = data.getData();

				// Exceptions from building or starting the crop intent are printed and dropped.
				try {
					cropImage(uri);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			break;
		case GALLERY_REQUEST_CODE:
			if (RESULT_OK == resultCode) {
				// Rebuilds the capture file from the static path when the field is null.
				if (ValueUtils.isNull(tempImageFile)) {
					tempImageFile = new File(tempImagePath);
				}

				Uri uri = Uri.fromFile(tempImageFile);

				cropImage(uri);

			}
			break;
		case CROP_REQUEST_CODE: {
			if (RESULT_OK == resultCode) {
				// Deletes the capture file after cropping and clears the shared path.
				if (ValueUtils.isNotEmpty(tempImageFile)) {
					tempImageFile.delete();
					tempImagePath = "";
				}

				final Bundle extras = data.getExtras();
				if (ValueUtils.isNotNull(extras)) {
					final Bitmap bitmap = (Bitmap) extras.getParcelable(CROP_RESULT_KEY);
					// Without a bitmap a toast is shown and nothing is added.
					if (ValueUtils.isNull(bitmap)) {
						AppUtils.showShortResToast(2131165820);
						return;
					}
					// The saved local path stays in groupNames until the upload reply replaces it
					// with a URL.
					currentImagePath = ImageLoader.saveBitmap(bitmap,
							StoragePaths.tempDir, null);

					if (ValueUtils.isNull(pendingHeadPaths)) {
						pendingHeadPaths = new ArrayList<String>();
					}

					pendingHeadPaths.add(0, currentImagePath);

					// At the front, the image goes to index 0 of both the grid and the list.
					// Otherwise it goes at the old list size, so with 3 images it lands at index
					// 3.
					if (insertAtTop) {
						gridAdapter.insertItem(0, currentImagePath);
						groupNames.add(0, currentImagePath);
						pathIndexMap.put(currentImagePath, 0);
						break;	
					}else{
					final int groupSize = groupNames.size();
					gridAdapter.insertItem(groupSize, currentImagePath);
					pathIndexMap.put(currentImagePath, groupSize);
					groupNames.add(currentImagePath);
					}
				}
				

			}
		}
		}
	}

	@Override
	public void onBackPressed() {

		// Before a successful update, asks for confirmation; afterwards, finishes with the result
		// extra.
		if (hasUnsavedChanges) {

			showBackConfirm();

		} else {
			finishWithResult();
		}

	}

	private void showBackConfirm() {
		if (ValueUtils.isNull(discardDialog)) {
			discardDialog = DialogUtils.showConfirmDialog(this,
					2131166240, 2131165758, 2131165393,
					2131165392, new CardDetailSaveConfirmListener(this));
		} else {
			discardDialog.show();
		}
	}

	@Override
	protected boolean onCommandCallback2(int commandCode, JSONObject msg,
			Object... args) {
		// Returns false when the base class has already handled the reply.
		if (super.onCommandCallback2(commandCode, msg, args)) {
			return false;
		}
		switch (commandCode) {
		case 3007: {
			// The index that uploadPendingHead passed with this upload.
			int index = Integer.valueOf(args[0].toString());

			final FileUrlResult result = JsonUtils.fromJsonObject(msg,
					FileUrlResult.class);
			if (ValueUtils.isNotNull(result)
					&& ValueUtils.isNotNull(result.getFileUrls())) {
				// Takes the first returned URL and replaces every groupNames entry equal to the
				// uploaded local path. Without a result or URL list, neither the next upload nor
				// saveCard runs.
				firstGroupName = result.getFileUrls().get(0);

				// replace the local path with the uploaded URL, then upload the next pending image
				String pendingPath = pendingHeadPaths.get(index);
				final int groupsSize = groupNames.size();
				for (int i = 0; i < groupsSize; i++) {
					String path = groupNames.get(i);
					if (pendingPath.equals(path)) {
						groupNames.set(i, firstGroupName);
					}
				}

				// Example: with two pending images, index 0 starts index 1, and index 1 calls
				// saveCard.
				if ((index) < pendingHeadPaths.size() - 1) {
					uploadPendingHead(index + 1);
				} else {
					saveCard();
				}
			}
			return true;
		}
		case UPDATE_NAME_COMMAND_CODE: {
			if (super.onCommandCallback2(commandCode, msg, args)) {
				return false;
			}
			// Stores the reply's updNameTime when present, then caches the card. Since
			// hasUnsavedChanges is now false, onBackPressed finishes with groupEdited set to true.
			NameUpdateInfo nameUpdateInfo = JsonUtils.fromExposedJsonObject(
					msg, NameUpdateInfo.class);
			if (ValueUtils.isNotNull(nameUpdateInfo)) {
				card.setUpdNameTime(nameUpdateInfo.getUpdNameTime());
			}
			AppSession.getInstance().cacheCard(card, true);
			AppUtils.dismissProgress();
			hasUnsavedChanges = false;
			groupEdited = true;
			AppUtils.showShortResToast(2131165790);
			onBackPressed();
			return true;
		}

		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initViews();
		this.loadCard();
	}

	/**
	 * Runs the same completion steps when the update reply has no body; updNameTime is left
	 * unchanged.
	 */
	@Override
	protected void onResponseSuccessAndNoResult(int commandCode) {

		switch (commandCode) {

		case UPDATE_NAME_COMMAND_CODE: {

			AppSession.getInstance().cacheCard(card, true);

			AppUtils.dismissProgress();
			hasUnsavedChanges = false;
			groupEdited = true;
			AppUtils.showShortResToast(2131165790);
			onBackPressed();
		}
		}
	}
}
