/*
 * Edits the signed-in user's profile in a form. Fields are filled from the session profile, and
 * several are chosen from dialogs that are built once and reused. A confirmed save writes the form
 * back into the profile and sends it through CardManager. The editing flag in AppSession is raised
 * on load and lowered when a save succeeds or the user leaves with back. When the launching intent
 * asks for a switch, the back button is hidden and refused, and a delayed BasicMsgCallback runs in
 * place of fillForm; a successful save opens MyCardActivity.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.NameUpdateInfo;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.xbdialog.DatePicker2;
import com.zalrinex.android.vcard.widget.xbdialog.GenderPicker;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewBasicMsageActivity extends BaseActivity {
	private EditText nameInput;
	private EditText mobileInput;
	private EditText remarkInput;
	private Button saveButton;
	/**
	 * Taken from the session in loadUserInfo; saveUserInfo overwrites its fields from the form
	 * before sending it.
	 */
	private UserProfile userInfo;
	private ResizableDialog tipDialog;
	TextView addressText;
	TextView districtText;
	TextView addressText2;
	TextView provinceText;
	TextView positionText;
	TextView emailText;
	ResizableDialog genderDialog;
	ResizableDialog areaDialog;
	private ResizableDialog industryDialog;
	private ResizableDialog birthDialog;
   /**
    * When non-null, saveUserInfo stores it as the profile's head image.
    */
   String headPath;
	

	             /**
	              * True when the launching intent asked for the switch; while it is true, back is
	              * refused.
	              */
	             private boolean needSwitch = false;
	             
	             private View.OnClickListener clickListener = new BasicMsgClickListener(this);

	private void initView() {
		setContentView(R.layout.my_info_new_basic_msg_save_activity_layout);
		super.initTop();
		super.setTopTitle(R.string.my_info_new_msg);
		nameInput = (EditText) super.findView(R.id.card_info_name_value);
		mobileInput = (EditText) super.findView(R.id.card_info_mobile_value);
		remarkInput = (EditText) super.findView(R.id.card_info_remark_value);
		saveButton = (Button) super.findView(R.id.card_info_save);
		saveButton.setOnClickListener(clickListener);
		// addressText is bound to the gender field and holds the gender label; the address itself
		// lives in addressText2.
		addressText = (TextView)super.findView(R.id.card_info_gender_value);
		addressText.setOnClickListener(clickListener);
		addressText2 = (TextView)super.findView(R.id.card_info_addr_value);
		addressText2.setOnClickListener(clickListener);
		districtText = (TextView)super.findView(R.id.card_info_city_value);
		districtText.setOnClickListener(clickListener);
		provinceText = (TextView)super.findView(R.id.card_info_province_value);
		provinceText.setOnClickListener(clickListener);
		positionText = (TextView)super.findView(R.id.card_info_industry_value);
		positionText.setOnClickListener(clickListener);
		emailText = (TextView)super.findView(R.id.card_info_email_value);
		emailText.setOnClickListener(clickListener);
	}
	  @Override
	  public void onBackPressed() {
	    // While the switch is required, back only shows a toast; otherwise the editing flag is
	    // cleared before leaving.
	    if (needSwitch) {
	      AppUtils.showShortResToast(R.string.edit_personal_info_need_finished);
	    } else {
	      AppSession.getInstance().setEditingProfile(false);
	      super.onBackPressed();
	    }
	  }
	private void fillForm(UserProfile info) {
		if (ValueUtils.isNotNull(info)) {
			nameInput.setText(info.getName());
			mobileInput.setText(info.getMobileTel());
			positionText.setText(info.getIndustry());
			// Gender 1 shows the picker's male label and any other value its female label. saveUserInfo
			// maps it back by comparing with my_info_gender_male, which reads as the male label.
			String gender = getResources().getStringArray(R.array.sex)[info.getSex()==1 ? 0 : 1];
			addressText.setText(gender);
			String address = info.getAddress();
		    // The province parsed from the address goes to provinceText and the city to
		    // districtText, while addressText2 keeps the full address.
		    String district = ImageLoader.parseProvince(address);
			String city = ImageLoader.parseCity(address);
			addressText2.setText(address);
			districtText.setText(city);
			provinceText.setText(district);
			emailText.setText(info.getEmail());
			remarkInput.setText(info.getRemark());

		}
	}

	   
	   /**
	    * Built once and cached in genderDialog; later calls only show it again, so their data and
	    * textView arguments are not used. The chosen item goes through BasicMsgFirstResultCallback
	    * with the textView from the first call.
	    */
	   final void showListDialog(ArrayList<String> data, final TextView textView){
	     if(ValueUtils.isNull(genderDialog)){
	       CustomDialogBuilder b = new CustomDialogBuilder(this);
	       b.setTitleResId(R.string.my_info_basic_msg_choose_hobby)
	       .setIcon(R.drawable.refresh_default)
	       .setCustomView(
	             CardListViewFactory.getInstance(this).createStringListView(data, new BasicMsgFirstResultCallback(this, textView)));
	       genderDialog = DialogUtils.showBuiltDialog(b, true);
	     }
	     else {
	               genderDialog.show();
	     }
	   }
	 /**
	  * Uses the same caching as showListDialog, kept in areaDialog with its own result callback.
	  */
	 final void showCityDialog(ArrayList<String> data, final TextView textView){
	     if(ValueUtils.isNull(areaDialog)){
	       CustomDialogBuilder b = new CustomDialogBuilder(this);
	       b.setTitleResId(R.string.my_info_basic_msg_choose_hobby_parent)
	       .setIcon(R.drawable.refresh_default)
	       .setCustomView(
	             CardListViewFactory.getInstance(this).createStringListView(data, new BasicMsgSecondResultCallback(this, textView)));
	       areaDialog = DialogUtils.showBuiltDialog(b, true);
	     }
	     else {
	       areaDialog.show();
	     }
	   }
	/**
	 * Picker dialog with cancel and OK buttons, built on first use and shown again afterwards.
	 */
	final void showIndustryDialog(){ 
	  if(ValueUtils.isNull(industryDialog)){
	    CustomDialogBuilder b = new CustomDialogBuilder(this);
	    b.setTitleResId(R.string.my_info_industry_dialog)
	    .setIcon(R.drawable.refresh_default)
	    .setCustomView(
	          GenderPicker.getInstance().createView(this))
	          .setNegativeButton(R.string.my_info_dialog_cancel, new BasicMsgDismissListener(this))
	          .setPositiveButton(R.string.my_info_dialog_ok, new BasicMsgChooseOkListener(this));
	    industryDialog = DialogUtils.showBuiltDialog(b, true);
	  }
	  else {
	    industryDialog.show();
	  }
	}
	
	/**
	 * Date picker limited to the years 1900 to 2100, built once and reused.
	 */
	final void showBirthDialog(){
	  if(ValueUtils.isNull(birthDialog)){
	       CustomDialogBuilder b = new CustomDialogBuilder(this);
	        b.setTitleResId(R.string.calendar_title)
	        .setIcon(R.drawable.refresh_default)
	        .setCustomView(
	              DatePicker2.getInstance().createView(this, 1900, 2100))
	              .setNegativeButton(R.string.my_info_dialog_cancel, new BasicMsgCancelListener(this))
	              .setPositiveButton(R.string.my_info_dialog_ok, new BasicMsgFillContactListener(this));
	        birthDialog = DialogUtils.showBuiltDialog(b, true);
	      }
	      else {
	        birthDialog.show();
	      }
	}
	/**
	 * Shows a progress dialog that the response callbacks dismiss. Name and mobile are trimmed,
	 * while remark, address, industry and email are stored as typed.
	 */
	final void saveUserInfo() {
		AppUtils.showDialog(this, R.string.loading_save);
		userInfo.setName(nameInput.getText().toString().trim());
		userInfo.setMobileTel(mobileInput.getText().toString().trim());
		userInfo.setRemark(remarkInput.getText().toString());
		userInfo.setAddress(addressText2.getText().toString());
		userInfo.setIndustry(positionText.getText().toString());
		userInfo.setEmail(emailText.getText().toString());
		if (ValueUtils.isNotNull(headPath)) {		  
		  userInfo.setHeadImg(headPath);
          
        }
		// Sex becomes 1 only when the trimmed gender label equals the trimmed my_info_gender_male
		// string; any other label becomes 0.
		if(addressText.getText().toString().trim().equals(getResources().getString(R.string.my_info_gender_male).toString().trim())){
		  userInfo.setSex(1);
		}
		else {
		 userInfo.setSex(0);
		}

		CardManager.getInstance().saveUserProfile(userInfo, NewBasicMsageActivity.this);

	}

	/**
	 * Checks name, mobile, gender, address, industry and email in that order, and shows the hint
	 * for the first empty one; only when all are filled does it ask for confirmation.
	 */
	final void checkAndSubmit() {
    String name = nameInput.getText().toString();
    if (ValueUtils.isEmpty(name)) {
      AppUtils.showShortResToast(R.string.my_info_basic_msg_name_hint);
    } else {
      String mobile = mobileInput.getText().toString();
      if (ValueUtils.isEmpty(mobile)) {
        AppUtils.showShortResToast(R.string.my_info_basic_msg_mobile_hint);
      }else if(ValueUtils.isEmpty(addressText.getText().toString())){
        AppUtils.showShortResToast(R.string.my_info_basic_msg_gender_hint);
      }else if(ValueUtils.isEmpty(addressText2.getText().toString())){
        AppUtils.showShortResToast(R.string.my_info_basic_msg_adress_hint);
      }else if(ValueUtils.isEmpty(positionText.getText().toString())){
        AppUtils.showShortResToast(R.string.my_info_basic_msg_msg_industry_hint);
      }else if(ValueUtils.isEmpty(emailText.getText().toString())){
      AppUtils.showShortResToast(R.string.my_info_basic_msg_email_hint);
    } else {
        // The confirmation text gets name and mobile joined with no separator, so Li and 138 give
        // Li138. The dialog is created once, and afterwards only its message is replaced before it
        // is shown.
        String message = getString(R.string.my_info_confirm_to_save, name + mobile);
        if (ValueUtils.isNull(tipDialog)) {
          tipDialog = DialogUtils.showMessageDialog(NewBasicMsageActivity.this, R.string.confirm_title, message,
    		      R.string.confirm_ok, R.string.confirm_cancel,
    		      new BasicMsgConfirmListener(this));
		        } else {
			    tipDialog.setMessage(message);
			    tipDialog.show();
		}
    	 }
    	}
          }
 @Override
    protected boolean onCommandCallback2 (int cmdId, JSONObject jsonObject,
		Object... args) {

	    // Any command the base class does not consume is treated as a finished save. The name
	    // update time is copied only if the reply parses. Parsed or not, the progress is
	    // dismissed, the editing flag cleared, MyCardActivity started and a card refresh
	    // requested.
	    if (!super.onCommandCallback2(cmdId, jsonObject, args)) {
		    NameUpdateInfo result = JsonUtils.fromJsonObject(jsonObject,
				    NameUpdateInfo.class);
		    if (ValueUtils.isNotNull(result)) {
			    userInfo.setUpdNameTime(result.getUpdNameTime());
		}
    
   
		   AppUtils.dismissProgress();
		   AppSession.getInstance().setEditingProfile(false);
		   AppUtils.startActivity(this, MyCardActivity.class, true);
		   CardManager.getInstance().setNeedRefresh(true);
		   return true;
		
	  }

	  return false;

  }	@Override
    protected void onCreate(final Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    initView();
		    loadUserInfo();
	}

  private void loadUserInfo() {
	    userInfo = AppSession.getInstance().getUserProfile();

      // The extra chooses between the forced-completion form and a normal edit.
      needSwitch = getIntent().getBooleanExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", false);
      if (needSwitch) {
		super.setTopBackButtonVisibility(View.GONE);
		super.setTopTitleClickable(false);
		// BasicMsgCallback runs through createRequest with 800.
		AppUtils.createRequest(800, new BasicMsgCallback(this));
	  } else {
		fillForm(userInfo);
	}
	  // Set on both paths. It is cleared by a successful save response or by leaving with back.
	  AppSession.getInstance().setEditingProfile(true);
}
	@Override
	protected void onResponseFailAndGetMsgInfo(int commandId, int code,
			String msg) {
		// Besides the base handling, only the progress dialog is closed; the editing flag stays
		// set.
		super.onResponseFailAndGetMsgInfo(commandId, code, msg);
		AppUtils.dismissProgress();
	}

	@Override
	protected void onResponseSuccessAndNoResult(int commandId) {
	  // A success with no body also leads to MyCardActivity, but without copying the name update
	  // time or requesting a refresh.
	  AppUtils.dismissProgress();
		AppSession.getInstance().setEditingProfile(false);
		 AppUtils.startActivity(this, MyCardActivity.class, true);

	}

}
