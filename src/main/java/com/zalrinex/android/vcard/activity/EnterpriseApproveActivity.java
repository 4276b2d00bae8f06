/*
 * Collects an enterprise's approval details, checks them and submits them in three chained
 * requests. The details are name, phone, fax, email, address, industry, region, a logo image, a
 * license image and a grid of admin contacts. submitApprove validates the form and uploads the
 * logo as 3042. onCommandCallback2 stores the returned URL and uploads the license as 3043, then
 * stores that URL and calls submitEnterprise, which posts the form as 3044. On 3044 success the
 * enterprise is marked off in the member cache, and that state is returned to the caller.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.ContactSearchAdapter;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.ClassLabelHelper;
import com.zalrinex.android.vcard.model.request.EnterpriseInfo;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.DropdownboxPop;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseApproveActivity extends BaseActivity {
	
	/**
	 * Read once in initViews, together with token, and reused by every request below.
	 */
	private ApiUrls session;
	private String token;
	
	private View headerView;
	private AsyncImageView logoImage;
	private AsyncImageView licenseImage;
	private EditText nameEdit;
	private EditText addressEdit;
	private EditText emailEdit;
	private EditText faxEdit;
	EditText contactEdit;
	
	private GridView photoGrid;
	
	Button submitButton;
	TextView tipText;
	
	private DropdownboxPop industryPop;
	private DropdownboxPop regionPop;
	
	TextView typeText;
	TextView locationText;
	
	ArrayList<ActionItem> industries;
	ArrayList<ActionItem> regions;

	long enterpriseId;
	EnterpriseGroup enterprise;
	
	/**
	 * type is the class label, loaded from the enterprise or picked; location is sent as the
	 * property. Both stay 0 until set.
	 */
	int type;
	int location;
	
	ResizableDialog industryDialog;
	ResizableDialog regionDialog;
	
	private ResizableDialog photoDialog;
	private ResizableDialog pickerDialog;
	
	/**
	 * Local file paths from the gallery picks. validateForm requires both, and the upload chain
	 * sends them.
	 */
	private String logoPath;
	private String licensePath;
	
	/**
	 * Server URLs parsed from the 3042 and 3043 upload replies; both are set before
	 * submitEnterprise reads them.
	 */
	private String logoUrl;
	private String licenseUrl;

	ArrayList<ContactInfo> photos;
	ContactInfo photo;
	ContactSearchAdapter photoAdapter;
	/**
	 * Rebuilt by submitEnterprise from the grid's items, excluding its header.
	 */
	private Long[] photoIds;
	
	private View.OnClickListener clickListener = new EnterpriseApproveClickListener(this);
	
	private void initViews() {
	    setContentView(R.layout.activity_enterprise_approve);
		initTop();
		setTopTitle(R.string.approve_top_title);
		
		submitButton = (Button) findViewById(R.id.btn_enterprise_submit);
		addressEdit = (EditText) findViewById(R.id.et_address);
		emailEdit = (EditText) findViewById(R.id.et_email);
		contactEdit = (EditText) findViewById(R.id.et_contact_phone);
		nameEdit = (EditText) findViewById(R.id.et_enterprise_name);
		faxEdit = (EditText) findViewById(R.id.et_fax);
		
		typeText = (TextView) findViewById(R.id.tv_type);
		locationText = (TextView) findViewById(R.id.tv_location);
		
		licenseImage = (AsyncImageView) findViewById(R.id.iv_business_license);
		logoImage = (AsyncImageView) findViewById(R.id.iv_enterprise_logo);
		
		photoGrid = (GridView) findViewById(R.id.gv_photo);
		
		tipText = findView(R.id.tv_funcInfo);
		photoAdapter = new ContactSearchAdapter(getBaseContext(), true);
		photoGrid.setAdapter(photoAdapter);
		
		// 0 when the extra is missing, in which case submitEnterprise leaves the id off the
		// request.
		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0);

		session = AppSession.getInstance().getApiUrls();
        token = AppSession.getInstance().getToken();
        headerView = getLayoutInflater().inflate(R.layout.header_vcard_add, null);
        new EnterpriseApproveLoadTask(this).execute();
		
		submitButton.setOnClickListener(clickListener);
		
		licenseImage.setOnClickListener(clickListener);
		logoImage.setOnClickListener(clickListener);
		
		typeText.setOnClickListener(clickListener);
		locationText.setOnClickListener(clickListener);

		photoGrid.setOnItemClickListener(new EnterpriseApproveItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new EnterpriseApproveItemLongClickListener(this));
		contactEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}
	
	/**
	 * The dialog is built for each call, so its listener keeps this call's requestCode.
	 */
	private void showPhotoSourceDialog(int requestCode) {
		// Shown when a picked image is over 150 KB. The listener receives 2101 or 2102, the same
		// code as the pick.
		photoDialog = DialogUtils.showConfirmDialog(this, 
				R.string.alert_delete_photo, 
				R.string.message_delete_photo, 
				R.string.select_confirm, 
				R.string.select_cancel, 
				new EnterpriseApproveDeleteListener(this, requestCode) );
	}
	
	final void fillForm() {
		// Does nothing when enterprise is null. Otherwise it also sets type, so a form submitted
		// without opening the industry picker still sends the loaded label.
		if (ValueUtils.isNotNull(enterprise)) {
			nameEdit.setText(enterprise.getEnterpriseName());
			addressEdit.setText(enterprise.getAddress());
			type = enterprise.getClassLabel();
			typeText.setText(ClassLabelHelper.getLabelName(type));
		}
	}
	
	final void openGallery(int requestCode) {
		// onActivityResult treats 2101 as the logo pick and 2102 as the license pick.
		Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
		picker.setType("image/*");
		startActivityForResult(picker, requestCode);
	}
	
	/**
	 * Like the photo dialog, this one is built for each call, and its listener keeps this call's
	 * requestCode.
	 */
	final void showPhotoPicker(int requestCode) {
   	 	pickerDialog = DialogUtils.showConfirmDialog(this, 
                    R.string.alert_remove_photo, 
                    R.string.message_remove_photo, 
                    R.string.select_confirm, 
                    R.string.select_cancel, 
                    new EnterpriseApproveRemoveListener(this, requestCode));
	}
	
	/**
	 * Returns whether a showing photo dialog was closed, so onBackPressed can stop there.
	 */
	private boolean dismissPhotoDialog() {
		boolean dismissed = false;
		if (ValueUtils.isNotNull(photoDialog) && photoDialog.isShowing()) {
			photoDialog.dismiss();
			dismissed = true;
		}
		return dismissed;
	}
	
	/**
	 * Returns true only when every check passes, and shows one toast for the first failure. After
	 * the required fields pass, the email format is checked only if the email is non-empty. Then
	 * the grid needs at least two entries, and both image paths must be set.
	 */
	private boolean validateForm() {
		boolean isValid = false;
		// Stops at the first field that fails
		boolean isInvalid = ImageLoader.validateField(nameEdit, R.string.alert_empty_enterprise);
		isInvalid = isInvalid || ImageLoader.validateField(contactEdit, R.string.alert_empty_phone);
		isInvalid = isInvalid || ImageLoader.validateField(faxEdit, R.string.alert_empty_fax);
		isInvalid = isInvalid || ImageLoader.validateField(emailEdit, R.string.alert_empty_email);
		isInvalid = isInvalid || ImageLoader.validateField(typeText, R.string.alert_empty_business);
		isInvalid = isInvalid || ImageLoader.validateField(locationText, R.string.alert_empty_location);
		isInvalid = isInvalid || ImageLoader.validateField(addressEdit, R.string.alert_empty_address);

		if (isInvalid) {
			AppUtils.showShortResToast(R.string.alert_invalid_form);
		} else {
			String email = emailEdit.getText().toString().trim();
			if (ValueUtils.isNotEmpty(email) && !ImageLoader.isValidEmail(email)) {
				AppUtils.showShortResToast(R.string.alert_wrong_email);
			} else if (photoAdapter.getCount() < 2) {
				AppUtils.showShortResToast(R.string.alert_empty_admin);
			} else if (ValueUtils.isEmpty(logoPath)) {
				AppUtils.showShortResToast(R.string.alert_select_logo);
			} else if (ValueUtils.isEmpty(licensePath)) {
				AppUtils.showShortResToast(R.string.alert_select_license);
			} else {
				isValid = true;
			}
		}
		return isValid;
	}
	
	final void submitApprove() {
		if (validateForm()) {
			// The button stays disabled through the whole upload chain; the success callback
			// re-enables it.
			ImageLoader.setButtonState(submitButton, false, R.color.round_shaking_disabled);
			AppUtils.showDialog(this, R.string.submit_press);
			// Only the logo is uploaded here; the license upload starts from the 3042 reply.
			uploadImage(3042, logoPath);
		}
	}

    final void showIndustryDialog() {
        // Built on the first call and reused afterwards, so the list and the pick listener are
        // fixed at the first opening. This dialog gets an explicit width and height, while the
        // region dialog does not.
        if (ValueUtils.isNull(industryDialog)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleResId(R.string.str_title_business)
                .setIcon(R.drawable.icon_qrcode)
                .setCustomView(CardListViewFactory.getInstance(this).createCardListView(industries, new EnterpriseApproveFirstPickListener(this)));
            industryDialog = DialogUtils.showBuiltDialog(builder, DialogUtils.getDialogWidth(), DialogUtils.getDialogHeight(), true);
        } else {
            industryDialog.show();
        }
    }
    
    final void showRegionDialog() {
        if (ValueUtils.isNull(regionDialog)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleResId(R.string.str_title_location)
                .setIcon(R.drawable.icon_qrcode)
                .setCustomView(CardListViewFactory.getInstance(this).createCardListView(regions, new EnterpriseApproveSecondPickListener(this)));
            regionDialog = DialogUtils.showBuiltDialog(builder, true);
        } else {
            regionDialog.show();
        }
    }
	
	final boolean dismissIndustryPop() {
		boolean isShowing = false;
		if (ValueUtils.isNotNull(industryPop) && industryPop.isShowing()) {
			industryPop.dismiss();
			isShowing = true;
		}
		return isShowing;
	}
	
	final boolean dismissRegionPop() {
		boolean isShowing = false;
		if (ValueUtils.isNotNull(regionPop) && regionPop.isShowing()) {
			regionPop.dismiss();
			isShowing = true;
		}
		return isShowing;
	}

	private void submitEnterprise() {
		EnterpriseInfo model = new EnterpriseInfo();
		// An enterpriseId of 0 or less sends no id.
		if (enterpriseId > 0) {
		    model.setEnterpriseId(enterpriseId);
		}
		
		model.setEnterpriseName(nameEdit.getText().toString());
		model.setCardId(AppSession.getInstance().getUserId());
		model.setAddress(addressEdit.getText().toString().trim());
		model.setEmail(emailEdit.getText().toString().trim());
		model.setFax(faxEdit.getText().toString().trim());
		model.setTelephone(contactEdit.getText().toString().trim());
		model.setClassLabel(type);
		model.setProperty(location);
		// The logo URL goes into the license-copy field, and the license URL goes into the
		// tax-certificate field.
		model.setLicenseCopy(logoUrl);
		model.setTaxCertificate(licenseUrl);

		// Each admin's id is copied into photoIds in grid order; an empty grid gives an empty
		// array.
		ArrayList<ContactInfo> infos = photoAdapter.getItemsWithoutHeader();
    	int len = infos.size();
    	photoIds = new Long[len];
    	for (int i = 0; i < len; i++) {
    		photoIds[i] = infos.get(i).getId();
    	}
    	
    	model.setValidAdmins(photoIds);

		String url = ImageLoader.getRequestUrl(session.getEnterpriseApprove());
		String reqEntity = JsonUtils.toJson2(model);
		postForResult(3044, url, token, reqEntity);
	}
	
	public void uploadImage(int requestCode, String filePath) {
		// The URL is the image service base followed by the upload path, and each upload carries
		// the form field category=company.
		String url = session.getImgBaseService().concat(session.getCommonUpload());
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("category", "company"));
		JSONObject jsonObj = new JSONObject();
		upload(requestCode, url, filePath, "", jsonObj, paramList);
	}

	/**
	 *  1) 选择图片之后 onActivityResult 返回之后的操作<br>
	 *  2) 选取的文件大于 150KB 时弹出对话框, 否则显示该图片<br>
	 *  
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
        case 1001:
            // data is read only on RESULT_OK, and the returned contact id is added to the admin
            // grid for this enterprise.
            if (RESULT_OK == resultCode) {
                long contactId = data.getLongExtra("INTENT_KEY_VCARD_ID", 0);
                photoAdapter.addItemById(enterpriseId, contactId);
            }
            break;
            
        case 2102:
            if (RESULT_OK == resultCode) {
                // The size is rounded down to whole KB: 153600 bytes gives 150 and the image is
                // shown, while 154624 bytes gives 151 and the dialog opens instead. licensePath
                // keeps the picked path in both cases.
                licensePath = ImageLoader.getPathFromIntent(data, getBaseContext());
                if (ValueUtils.isNotEmpty(licensePath)) {
                    File image = new File(licensePath);
                    long size = image.length() / 1024;
                    if (size > 150) {
                        showPhotoSourceDialog(2102);
                    } else {
                        licenseImage.setImagePath(licensePath);
                        licenseImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                } else {
                    AppUtils.showShortResToast(R.string.info_can_not_select_photo);
                }
            }
            break;
            
        case 2101:
            if (RESULT_OK == resultCode) {
                // Same steps as the license case, but for the logo, with code 2101.
                logoPath = ImageLoader.getPathFromIntent(data, getBaseContext());
                if (ValueUtils.isNotEmpty(logoPath)) {
                    File image = new File(logoPath);
                    long size = image.length() / 1024;
                    if (size > 150) {
                        showPhotoSourceDialog(2101);
                    } else {
                        logoImage.setImagePath(logoPath);
                        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                } else {
                    AppUtils.showShortResToast(R.string.info_can_not_select_photo);
                }
            }
            break;

        default:
            break;
        }
	}

	@Override
	public void onBackPressed() {
		// Because of short-circuiting, one press closes only the first open item in this order:
		// industry pop, region pop, photo dialog. Only when none is open does back leave the page.
		boolean interrupted = dismissIndustryPop();
		interrupted = interrupted || dismissRegionPop();
		interrupted = interrupted || dismissPhotoDialog();
		if (!interrupted) {
			super.onBackPressed();
		}
	}
	
	/**
	 *  上传 logo 成功之后上传执照, 执照上传成功之后提交服务器<br>
	 */
	@Override
	protected boolean onCommandCallback2(int requestCode, JSONObject parsed, Object... tag) {
		boolean result = false;
		// Acts only when the superclass did not take the callback. It then returns true, and it
		// returns false when the superclass took it.
		if (!super.onCommandCallback2(requestCode, parsed, tag)) {
			switch (requestCode) {
			case 3042:
				try {
					// The first entry of the reply's fileUrl array is the logo URL. If fileUrl is
					// missing, the exception is printed and the license upload is not started.
					JSONArray array = parsed.getJSONArray("fileUrl");
					logoUrl = array.getString(0);
					uploadImage(3043, licensePath);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 3043:
				try {
					// The first entry of fileUrl is the license URL, and the form is posted only
					// after it is stored. On a JSON error the form is not posted.
					JSONArray array = parsed.getJSONArray("fileUrl");
					licenseUrl = array.getString(0);
					submitEnterprise();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int code, int msgResId, String msgContent) {
		super.onResponseFailAndGetMsgInfo(code, msgResId, msgContent);
		// Closes the progress dialog opened by submitApprove.
		AppUtils.dismissProgress();
	}
	
	@Override
	protected void onResponseSuccessAndNoResult(int code) {
		// Runs for any success code: it closes the progress dialog and re-enables submit before
		// the code is checked.
		AppUtils.dismissProgress();
	    ImageLoader.setButtonState(submitButton, true, R.color.round_button_green);
		switch (code) {
		case 3044:
            AppUtils.showShortResToast(R.string.info_invite_send_success);
            // The cache marks the enterprise STATE_OFF, and the same state is returned under
            // INTENT_KEY_ENTERPRISE_APPROVE before the page closes.
            MemberCache.getInstance().updateStatus(enterpriseId, StateCodes.STATE_OFF);
            
            Intent data = new Intent();
            data.putExtra("INTENT_KEY_ENTERPRISE_APPROVE", StateCodes.STATE_OFF);
            setResult(RESULT_OK, data);
			finish();
			break;
		}
	}
}
