/*
 * Edits the signed-in user's own profile and the user's list of avatars. onCreate builds the
 * views, and loadCardInfo fills them from the session's UserProfile, splitting its '#'-joined head
 * image string into groups, the list behind the avatar grid. A new avatar comes from the camera or
 * the album, passes through a crop activity, is saved as a temp file, and is recorded both in
 * newHeads, the upload queue, and in groups. Saving calls uploadAllHeads, which uploads the queued
 * files one at a time through the 3007 callback, replacing each temp path in groups with its
 * returned URL. Then saveCard writes the form back, and on success (id 3006) the profile is stored
 * in the session and the activity finishes with a result.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.AvatarAdapter;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.constant.LayoutIds;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.DropdownboxPop;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.io.File;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 「我」的「名片编辑」主页面
 */
public class MyCardUserEditActivity extends BaseActivity {
	/** 请求调用系统摄像头拍照得到图片 */
	private static final int REQUEST_CODE_SYSTEM_CAMARA = 1003;
	
	/** 裁剪图片请求值 */
	private static final int REQUEST_CODE_CROP_IMAGE = 1004;
	
	/** 调用系统相册 */
	private final static int REQUEST_CODE_SYSTEM_ALBUM = 4301;
	
	/** 查看「我」的头像  */
	private static final int REQUEST_CODE_SHOW_HEAD = 1009;
	
	/** 照相临时文件路径 */
	static String tempPhotoPath;
	/** 调用系统拍照返回临时文件 */
	File photoFile;
	/** 日期控件选择年 */
	int dateYear = 1970;
	/** 日期控件选择月 */
	int dateMonth = 1;
	/** 日期控件选择日 */                      
	int dateDay = 1;
	/** 页面根视图 */
	private View rootView;
	

	/**
	 * These title-bar buttons send their clicks to the shared clickListener.
	 */
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	/** 姓 */
	private EditText surnameEdit;
	/** 名 */
	private EditText firstNameEdit;
	/** 籍贯 */
	EditText nativePlaceEdit;
	/** 自填标签 */
	private EditText selfSignEdit;
	/** 头像 */
	private ImageView avatarPlaceholder;
	/** 性别图标 */
	ImageView genderIcon;
	/** 用户名 */
	private TextView nameText;
	/** 我的名片号 */
	private TextView vcardNoText;
	/** 省市 */
	TextView provinceText;
	/** 地址 */
	TextView addressText;
	/** 电话 */
	TextView phoneText;
	/** 邮箱 */
	private TextView emailText;
	/** 性别 */
	TextView genderText;
	/** 地区 */
	TextView regionText;
	/** 城市 */
	TextView cityText;
	/** 学历 */
	TextView eduText;
	/** 手机号 */
	TextView mobileText;
	/** 省份 */
	EditText provinceEdit;
	/** 所在城市 */
	EditText cityEdit;
	/** 头像网格 */
	private GridView headGrid;
	/** 待上传的本地头像 */
	private ArrayList<String> newHeads;
	/** 裁剪后保存的头像路径 */
	private String headPath;
	/**
	 * This badge is hidden in initViews.
	 */
	private ImageView badgeIcon;
	/** 相机圆形背板 */
	private ImageView cameraIcon;
	/** 用于显示卡头像 */
	AsyncImageView avatarView;
	/** 远程头像主图 */
	String currentHeadUrl;
	/** 点击远程头像地址 */
	String selectedHeadUrl;
	ArrayList<String> pendingHeads;
	/** 名片信息 */
	UserProfile cardInfo;
	/** 网络接口服务 */
	private ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
	/** 头像适配器 */
	AvatarAdapter headAdapter;
	/** 等待提交保存的头像组 */
	ArrayList<String> groups = new ArrayList<String>();
	/** 头像索引 */
	private HashMap<String, Integer> avatarIndexes = new HashMap<String, Integer>();
	/** 是否将新头像设为主头像 */
	private boolean groupMode = false;
	/** 放弃编辑提示 */
	private ResizableDialog discardDialog;
	/** 退出提示 */
	private ResizableDialog exitDialog;
	/** 确认是否删除头像提示 */
	private ResizableDialog headDialog;
	/** 删除提示对应的头像索引 */
	private int headDialogIndex = -1;
	/** 头像来源选择对话框 */
	ResizableDialog groupDialog;
	/** 下拉菜单 */
	private DropdownboxPop dropdownPop;
	/** 触发下拉栏 */
	TextView dropdownAnchor;
	/** 是否可修改用户名 */
	boolean nameEditable = true;
	/** 返回时是否提示保存 */
	private boolean showExitConfirm = true;
	
	
	/**
	 * This flag is returned to the caller under INTENT_KEY_IS_CONTACT_GROUP_EDIT and becomes true
	 * only after a successful save (id 3006).
	 */
	private boolean contactGroupEdit = false;
	/** 点击处理 */
	private View.OnClickListener clickListener = new UserEditClickListener(this);
	
	/**
	 * 裁剪图片
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// A null uri, for example from an album result without data, is ignored and no crop
		// starts.
		if(ValueUtils.isNull(uri)) {
			return;
		}
		Intent intent = ImageLoader.buildCropIntent(uri, 200);
		// The cropped bitmap comes back in onActivityResult under REQUEST_CODE_CROP_IMAGE, read
		// from the "data" extra.
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	
	/**
	 * 显示头像删除拾取对话框
	 * @param index
	 */
	void showHeadDialog(int index) {
		// The dialog is reused only for the same index, because its delete listener is bound to
		// the index when the dialog is created; a different index builds a new dialog.
		if(ValueUtils.isNull(headDialog) || headDialogIndex != index) {
			headDialogIndex = index;
			headDialog = DialogUtils.showConfirmDialog(this, R.string.my_card_user_edit_confirm_title, 
					R.string.my_card_user_edit_title_sucess, 
					R.string.my_card_user_edit_exit_btn_left, 0, new UserEditDeleteListener(this, index));
		} else {
			headDialog.show();
		}
	}
	
	/**
	 * 显示下拉框
	 * @param data 数据
	 * @param anchor 触发下拉的文本空间
	 */
	void showDropdown(ArrayList<String> data, TextView anchor) {
		// The anchor is stored on every call, even when the call only closes an open popup.
		dropdownAnchor = anchor;
		if(ValueUtils.isNull(dropdownPop)) {
			LayoutInflater inflater = getLayoutInflater();
			View conetntView = inflater.inflate(R.layout.activity_clipboard_pop, null);
			// The popup is created once; its first width comes from the first anchor, and later
			// openings reset the width to the current anchor.
			dropdownPop = new DropdownboxPop(getBaseContext(), conetntView, anchor.getWidth(), LayoutParams.WRAP_CONTENT);
			dropdownPop.setAutoDismiss(true);
			dropdownPop.setOnItemSelectedListener(new UserEditPickerListener(this));
			dropdownPop.setItems(data, false);
			dropdownPop.showAsDropDown(anchor);
		} else {
			// A call while the popup is showing acts as a toggle: it dismisses the popup and does
			// not load the new data.
			if(dropdownPop.isShowing()) {
				dropdownPop.dismiss();
			} else {
				dropdownPop.setWidth(anchor.getWidth());
				dropdownPop.setItems(data, false);
				dropdownPop.showAsDropDown(anchor);
			}
		}
	}
	
	/**
	 * 头像拾取器
	 */
	void showGroupDialog(boolean groupMode) {
		// The mode is stored even when the cached dialog is reused; the crop result reads it to
		// decide whether the new avatar goes first or last.
		this.groupMode = groupMode;
		if(ValueUtils.isNull(groupDialog)) {
			ArrayList<String> sources = ImageLoader.getStringArrayList(getBaseContext(), R.array.my_card_user_edit_head_photo);
			ListView sourcelist = (ListView)getLayoutInflater().inflate(R.layout.list_view, null);
			sourcelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			StringListAdapter sourceAdapter = new StringListAdapter(getBaseContext());
			sourcelist.setAdapter(sourceAdapter);
			sourceAdapter.setItems(sources);
			sourcelist.setOnItemClickListener(new UserEditPhotoSourceListener(this));
			
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(R.string.my_card_user_edit_photo_choose).setCustomView(sourcelist);
			// The source picker dialog is built on first use and shown again afterwards.
			groupDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			groupDialog.show();
		}
	}
	
	/**
	 * 初始化页面显示
	 */
	private void initViews() {
		// The root view is inflated by hand and kept in rootView, then set as the content before
		// any lookup.
		rootView = getLayoutInflater().inflate(R.layout.activity_map, null);
		setContentView(rootView);
		super.initTop();
		super.setTopTitle(R.string.my_card_user_edit_title);
		
		surnameEdit = (EditText)findViewById(R.id.my_card_user_edit_surname_et);
		firstNameEdit = (EditText)findViewById(R.id.my_card_user_edit_firstname_et);
		nativePlaceEdit = (EditText)findViewById(R.id.my_card_user_edit_name_place_et);
		provinceEdit = (EditText)findViewById(R.id.my_card_user_edit_province_et);
		cityEdit = (EditText)findViewById(R.id.my_card_user_edit_city_et);
		selfSignEdit = (EditText)findViewById(R.id.my_card_user_edit_selfsign_tv);
		genderText = (TextView)findViewById(R.id.my_card_user_edit_sex_et);
		regionText = (TextView)findViewById(R.id.my_card_user_edit_region_et);
		eduText = (TextView)findViewById(R.id.my_card_user_edit_education_tv);
		cityText = (TextView)findViewById(R.id.my_card_user_edit_description_et);
		mobileText = (TextView)findViewById(R.id.my_card_user_edit_mobile_tv);
		provinceText = (TextView)findViewById(R.id.card_detail_info_province);
		nameText = (TextView)findViewById(R.id.card_detail_info_name_tv);
		vcardNoText = (TextView)findViewById(R.id.card_detail_info_vcardno_tv);
		addressText = (TextView)findViewById(R.id.card_detail_info_address);
		phoneText = (TextView)findViewById(R.id.card_detail_info_phone);
		emailText = (TextView)findViewById(R.id.card_detail_info_email);
		titleText = (TextView)findViewById(R.id.my_card_user_edit_sub_title);
		
		genderIcon = (ImageView)findViewById(R.id.my_card_user_edit_sex_iv);
		avatarView = (AsyncImageView)findViewById(R.id.card_detail_info_head);
		avatarView.setDefaultImageResId(R.drawable.edit_head);
		avatarView.setRoundCorner(LayoutIds.resourceId);
		avatarPlaceholder = (ImageView)findViewById(R.id.card_detail_info_head_mask);
		avatarPlaceholder.setImageResource(R.drawable.user_detail_head_mask);
		avatarPlaceholder.setVisibility(View.VISIBLE);
		badgeIcon = (ImageView)findViewById(R.id.my_card_user_edit_weibo_iv);
		badgeIcon.setVisibility(View.GONE);
		cameraIcon = (ImageView)findViewById(R.id.my_card_user_edit_head_file_iv);
		rightButton = (Button)findViewById(R.id.title_btn_right);
		leftButton = (Button) findViewById(R.id.title_btn_left);
		headGrid = (GridView)findViewById(R.id.my_card_user_edit_gv);
		
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		avatarView.setOnClickListener(clickListener);
		regionText.setOnClickListener(clickListener);
		eduText.setOnClickListener(clickListener);
		genderText.setOnClickListener(clickListener);
		cameraIcon.setOnClickListener(clickListener);
		mobileText.setOnClickListener(clickListener);
		// Short taps and long presses on the avatar grid go to separate listeners.
		headGrid.setOnItemClickListener(new UserEditItemClickListener(this));
		headGrid.setOnItemLongClickListener(new UserEditItemLongClickListener(this));
	}
	
	/**
	 * 上传单个头像
	 * @param index
	 */
	private void uploadHead(int index) {
		// The index refers to newHeads; it is also passed as the upload's argument so the 3007
		// callback knows which temp path to replace.
		String usedHead = newHeads.get(index);
		String path = apiUrls.getImgBaseService() + apiUrls.getCommonUpload();
		// The URL is the image base service plus the common upload path plus "?category=head";
		// apiUrls was read once when the activity was constructed.
		upload(3007, path + "?category=head", usedHead, "", new JSONObject(), index);
	}
	
	/**
	 * 预览头像
	 */
	void showHeadPreview(String path) {
		Intent intent = new Intent(this, ShowUserHeadActivity.class);
		intent.putExtra("INTENT_KEY_USER_HEAD_URL", path);
		intent.putExtra("INTENT_CODE_NAME", 2040);
		// When this activity returns, a positive flag moves selectedHeadUrl to the front of
		// groups.
		startActivityForResult(intent, REQUEST_CODE_SHOW_HEAD);
	}
	
	/**
	 * 加载个人名片信息
	 */
	private void loadCardInfo() {
		// saveCard later writes the edits back into this same profile object.
		cardInfo = AppSession.getInstance().getUserProfile();
		headAdapter = new AvatarAdapter(getBaseContext());
		headAdapter.setShowAddButton(true);
		headGrid.setAdapter(headAdapter);
		// The head images are stored as one '#'-separated string; for example "u1#u2" becomes [u1,
		// u2]. A null result is replaced by an empty list so that later add and insert calls work.
		groups = ImageLoader.split(cardInfo.getHeadImages(), "#");
		if(ValueUtils.isNull(groups)) {
			groups = new ArrayList<String>();
		}
		// This must run before fillFields, because fillFields loads currentHeadUrl, which comes
		// from the first entry of groups.
		refreshHeadAdapter();
		fillFields();
		// When a display name already exists, the surname and first name fields are locked and
		// nameEditable records this.
		if(ValueUtils.isNotEmpty(cardInfo.getDisplayName())) {
			ImageLoader.setEditable(surnameEdit, false); //如果昵称已存在则不能编辑
			ImageLoader.setEditable(firstNameEdit, false);
			nameEditable = false;
		}
	}
	
	/**
	 * 刷新头像适配器
	 */
	private void refreshHeadAdapter() {
		headAdapter.setItems(groups); //显示头像
		// The first entry is the main avatar; an empty list leaves currentHeadUrl unchanged, which
		// is null on first load.
		if(ValueUtils.isNotNull(groups) && groups.size() > 0) {
			currentHeadUrl = groups.get(0);
		}
	}
	

	/**
	 * 给EditText赋值
	 */
	private void fillFields() {
		if(ValueUtils.isNotNull(cardInfo)) {
			// Province and region are both parsed from the single address string; the region fills
			// both addressText and cityText.
			String province = ImageLoader.parseProvince(cardInfo.getAddress());
			String region = ImageLoader.parseRegion(cardInfo.getAddress());
			ImageLoader.setText(vcardNoText, getString(R.string.str_vcard_no_tip) + cardInfo.getVcardNo());
			ImageLoader.setText(nameText, cardInfo.getDisplayName());
			ImageLoader.setText(provinceText, province);
			ImageLoader.setText(phoneText, cardInfo.getMobileTel());
			ImageLoader.setText(addressText, region);
			genderIcon.setImageResource(ImageLoader.getGenderIcon(cardInfo.getSex()));
			ImageLoader.setText(surnameEdit, cardInfo.getSurname());
			ImageLoader.setText(firstNameEdit, cardInfo.getFirstName());
			ImageLoader.setText(regionText, cardInfo.getAddress());
			ImageLoader.setText(eduText, cardInfo.getEduBackground());
			// Sex 1 is shown as male and any other value as female; saveCard maps the text back by
			// comparing it with the str_sex_male resource.
			String gender = cardInfo.getSex() == 1 ? "男" : "女";
			ImageLoader.setText(genderText, gender);
			ImageLoader.setText(cityText, region);
			ImageLoader.setText(provinceEdit, province);
			ImageLoader.setText(mobileText, cardInfo.getMobileTel());
			ImageLoader.setText(selfSignEdit, cardInfo.getSelfSign());
			ImageLoader.setText(cityEdit, cardInfo.getCity());
			ImageLoader.setText(nativePlaceEdit, cardInfo.getNativeplace());
			ImageLoader.loadImage(avatarView, currentHeadUrl);
		}
	}
	
	/**
	 * 开始头像上传
	 */
	final void uploadAllHeads() {
		// The progress dialog opened here is closed either on the save success (3006) or on a
		// failed upload response.
		AppUtils.showDialog(this, R.string.processing);
		if(ValueUtils.isNotEmpty(newHeads)) {
			// Only the first upload starts here; each 3007 callback starts the next one.
			uploadHead(0); //其余头像在上传回调中依次上传
		} else {
			// With no pending avatars, the profile is saved at once.
			saveCard(); //保存名片
		}
	}
	
	/**
	 * 保存个人名片
	 */
	private void saveCard() {
		cardInfo.setSurname(surnameEdit.getText().toString());
		cardInfo.setFirstName(firstNameEdit.getText().toString());
		cardInfo.setCity(cityEdit.getText().toString());
		cardInfo.setAddress(regionText.getText().toString());
		cardInfo.setEduBackground(eduText.getText().toString());
		cardInfo.setMobileTel(mobileText.getText().toString());
		cardInfo.setNativeplace(nativePlaceEdit.getText().toString());
		cardInfo.setSelfSign(selfSignEdit.getText().toString());
		// The trimmed gender text must equal the male resource string to give 1; any other text
		// saves 0.
		if(genderText.getText().toString().trim().equals(getResources().getString(R.string.str_sex_male).toString().trim())) {
			cardInfo.setSex(1);
		} else {
			cardInfo.setSex(0);
		}
		// By this point each uploaded temp path in groups has been replaced by its URL; for
		// example [url1, url2] is joined to "url1#url2".
		cardInfo.setHeadImages(ImageLoader.join(groups, "#"));
		CardManager.getInstance().saveProfile(cardInfo, this);
	}
	
	/**
	 * 弹出放弃编辑提示框
	 */
	final void showDiscardDialog() {
		// The dialog is built once, so its message keeps the name that was typed when it was first
		// shown.
		if(ValueUtils.isNull(discardDialog)) {
			UserEditDiscardListener confirmListener = new UserEditDiscardListener(this);
			String message = getString(R.string.my_card_user_edit_discard_message, 
					surnameEdit.getText().toString() + firstNameEdit.getText().toString());
			discardDialog = DialogUtils.showMessageDialog(this, R.string.my_card_user_edit_exit_title, 
					message, R.string.my_card_user_edit_exit_btn_left, 
					R.string.my_card_user_edit_exit_btn_right, confirmListener);
		} else {
			discardDialog.show();
		}
	}
	
	/**
	 * 弹出确定提交提示框
	 */
	final void showExitDialog() {
		if(ValueUtils.isNull(exitDialog)) {
			exitDialog = DialogUtils.showConfirmDialog(this, R.string.my_card_user_edit_exit_title, 
					R.string.my_card_user_edit_exit_content, R.string.my_card_user_edit_exit_btn_left, 
					R.string.my_card_user_edit_exit_btn_right, new UserEditConfirmListener(this));
		} else {
			exitDialog.show();
		}
	}
	
	/**
	 * 从系统相册中拾取图片
	 */
	final void pickImage() {
		// The album picker asks for any image type; the returned uri goes to cropImage in
		// onActivityResult.
		Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		albumIntent.setType("image/*");
		startActivityForResult(albumIntent, REQUEST_CODE_SYSTEM_ALBUM);
	}
	
	/**
	 * 完成并返回结果
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		// The flag tells the caller whether a save went through.
		intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", contactGroupEdit);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 显示日期控件
	 */
	public void showDatePicker(View v, String date) {
		// With a non-empty date, the picker starts on the date parsed with ImageLoader.dateFormat;
		// otherwise it starts on the last chosen values or the field defaults. Calendar.MONTH is
		// zero-based, which matches the month argument of DatePickerDialog.
		if(ValueUtils.isNotEmpty(date)) {
			Calendar calendar = Calendar.getInstance();
			ParsePosition pos = new ParsePosition(0);
			calendar.setTime(ImageLoader.dateFormat.parse(date, pos));
			dateYear = calendar.get(Calendar.YEAR);
			dateMonth = calendar.get(Calendar.MONTH);
			dateDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), new UserEditDateSetListener(this),
				dateYear, dateMonth, dateDay);
		datePickerDialog.setCancelable(true);
		datePickerDialog.show();
		// The dismiss listener gets the view that opened the picker.
		datePickerDialog.setOnDismissListener(new UserEditDismissListener(this, v));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case REQUEST_CODE_SYSTEM_CAMARA:
			if(Activity.RESULT_OK == resultCode) {
				if(ValueUtils.isNull(photoFile)) {
					// If photoFile is null, the file is rebuilt from the static tempPhotoPath.
					photoFile = new File(tempPhotoPath);
				}
				Uri uri = Uri.fromFile(photoFile);
				cropImage(uri);
			}
			break;
		case REQUEST_CODE_CROP_IMAGE:
			if(Activity.RESULT_OK == resultCode) {
				// The camera temp file is deleted and its path is cleared.
				if(ValueUtils.isNotEmpty(photoFile)) {
					photoFile.delete();
					tempPhotoPath = "";
				}
				Bundle bundle = data.getExtras();
				if(ValueUtils.isNotNull(bundle)) {
					Bitmap bitmap = (Bitmap)bundle.getParcelable("data");
					if(ValueUtils.isNull(bitmap)) {
						AppUtils.showShortResToast(R.string.my_card_user_edit_cut_error);
						return;
					}
					// The cropped bitmap is written to a file in the temp directory, and that path
					// becomes the new avatar entry.
					headPath = ImageLoader.saveBitmap(bitmap, StoragePaths.tempDir, null);
					if(ValueUtils.isNull(newHeads)) {
						newHeads = new ArrayList<String>();
					}
					// Each new file goes in at index 0 of newHeads, so the newest one is uploaded
					// first and its URL becomes currentHeadUrl in the 3007 callback.
					newHeads.add(0, headPath);
					// In group mode the new avatar becomes the main one, shown at once and first
					// in groups; otherwise it is appended at the end.
					if(groupMode) {
						avatarView.setImageBitmap(bitmap);
						headAdapter.insertItem(0, headPath);
						groups.add(0, headPath);
						avatarIndexes.put(headPath, 0);
					} else {
						// For example, with three existing avatars the new one goes in at index 3,
						// which matches the position of groups.add.
						int headIndex = groups.size();
						headAdapter.insertItem(headIndex, headPath);
						avatarIndexes.put(headPath, headIndex);
						groups.add(headPath);
					}
				}
			}
			break;
		case REQUEST_CODE_SHOW_HEAD:
			if(resultCode == Activity.RESULT_OK) {
				// A true flag from the preview means the shown avatar was chosen as main, so it
				// moves to the front of groups and of the adapter.
				boolean nameChange = 
						data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false);
				if(nameChange) {
					ImageLoader.loadImage(avatarView, selectedHeadUrl);
					groups.remove(selectedHeadUrl);
					groups.add(0, selectedHeadUrl);
					headAdapter.moveToTop(selectedHeadUrl);
				}
			} 
			// The grid is refreshed whatever the preview returned.
			headAdapter.notifyDataSetChanged();
			break;
		case REQUEST_CODE_SYSTEM_ALBUM:
			if(Activity.RESULT_OK == resultCode) {
				if(ValueUtils.isNotNull(data)) { 
					Uri uri = data.getData();
					// Any exception from starting the crop is printed and swallowed, so the
					// activity stays open.
					try {
						cropImage(uri);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Before a successful save, back asks for confirmation; after one, it finishes straight
		// away with the result.
		if(showExitConfirm) {
			showExitDialog();
		} else {
			finishWithResult();
		}
	}
	
	@Override
	protected boolean onCommandCallback2(int customId, JSONObject json, Object... arguments) {
		// The base class gets the first chance at every response; if it handles one, this method
		// stops.
		if(super.onCommandCallback2(customId, json, arguments)) {
			return true;
		}
		switch(customId) {
		case 3007: //服务器上传文件返回对应地址
			// The upload's argument is the index into newHeads that this response belongs to.
			int i = Integer.valueOf(arguments[0].toString());
			FileUrlResult urls = JsonUtils.fromJsonObject(json, FileUrlResult.class);
			if(ValueUtils.isNotNull(urls) && ValueUtils.isNotNull(urls.getFileUrls())) {
				// Only the first returned URL is used.
				String url = urls.getFileUrls().get(0);
				if(i == 0) {
					currentHeadUrl = url; //拾取成功的头像即主头像
				}
				// Every occurrence of this temp path in groups is replaced by the server URL.
				String temp = newHeads.get(i); //用来替换临时文件
				int size = groups.size();
				for(int j = 0; j < size; j++) {
					if(temp.equals(groups.get(j))) {
						groups.set(j, url);
					}
				}
				// For example, with two pending avatars, i=0 uploads index 1 and i=1 calls
				// saveCard.
				if(i < newHeads.size() - 1) { //递归上传一批头像中所有url
					uploadHead(i + 1);
				} else {
					saveCard();
				}
			} else {
				// A missing URL ends the chain: progress closes, nothing is saved, and any
				// unreplaced entries in groups keep their temp paths.
				AppUtils.dismissProgress();
			}
			break;
		default:
			break;
		}
		// Returns true for every customId, including ids not handled here.
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadCardInfo();
	}
	
	@Override
	protected void onResponseSuccessAndNoResult(int customId) {
		switch(customId) {
		case 3006:
			// The saved profile goes into the session; clearing showExitConfirm makes the
			// onBackPressed call below finish directly with contactGroupEdit set to true.
			AppSession.getInstance().saveUserProfile(cardInfo, true);
			AppUtils.dismissProgress();
			showExitConfirm = false;
			contactGroupEdit = true;
			AppUtils.showShortResToast(R.string.my_card_user_edit_save_sucess);
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
