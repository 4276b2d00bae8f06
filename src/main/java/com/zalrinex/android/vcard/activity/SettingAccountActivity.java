/*
 * Shows the logged-in user's account summary and connects its rows and its switch to listeners.
 * onCreate calls initViews, which inflates the layout and looks up every view. It then calls
 * bindAccountInfo, which fills those views from the session's current user, so the two must run in
 * that order or the view fields are still null. The address-book link switch takes its starting
 * position from the UserSettings object held in accountPrefs. All four clickable views share one
 * click listener.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model.request.UserSettings;
import com.zalrinex.android.vcard.widget.SlipButton;
import com.zalrinex.android.vcard.widget.ViewActionListener;

public class SettingAccountActivity extends BaseActivity {

  /**
   * 【数据层】
   */
  UserSettings accountPrefs = AccountManager.getUserSettings();
  
  private SlipButton notifySwitch = null;
  
  private AsyncImageView avatarView;
  
  private RelativeLayout profileRow;
  
  private RelativeLayout passwordRow;
  
  private RelativeLayout bindRow;
  
  private TextView nicknameView;
  
  private TextView numberView;
  
  private TextView emptyHintView;
  
  private TextView accountStatusView;
  
  private TextView stateHintView;
  
  private TextView warningView;
  
  private TextView signOutView;
  
  /**
   * 【事件监听】
   */
  private View.OnClickListener rowClickListener = new AccountSettingClickListener(this);
  
  private ViewActionListener switchListener = new AccountAutoAssociateListener(this);
  
  /**
   * 【操作控制】
   */

  private void initViews() {
    
    setContentView(R.layout.setting_account);
    
    super.initTop();
    
    super.setTopTitle(R.string.setting_account_title);
    
    notifySwitch = (SlipButton) findViewById(R.id.slipswitch1);
    
    // The starting position comes from the saved address-book link preference.
    notifySwitch.setChecked(accountPrefs.isAccountLinkAddressBook());
    
    /** 添加监听 */
    notifySwitch.setOnChangedListener(getString(R.string.analytics_setting_account_associate), switchListener);
    
    avatarView = (AsyncImageView) findViewById(R.id.VcardImageView);
    
    // The corner radius is a pixel size read from the setting_image_round dimension resource.
    avatarView.setRoundCorner(ImageLoader.getDimensionPixelSize(this, R.dimen.setting_image_round));
    
    profileRow = (RelativeLayout) findViewById(R.id.account_row1);
    
    passwordRow = (RelativeLayout) findViewById(R.id.account_row2);
    
    bindRow = (RelativeLayout) findViewById(R.id.account_row3);
    
    nicknameView = (TextView) findViewById(R.id.account_value11);
    
    numberView = (TextView) findViewById(R.id.account_value12);
    
    emptyHintView = (TextView) findViewById(R.id.account_value1);
    
    accountStatusView = (TextView) findView(R.id.account_value31);
    
    stateHintView = (TextView) findViewById(R.id.account_value32);
    
    warningView = (TextView) findViewById(R.id.background_warning_label);
    
    signOutView = (TextView) findViewById(R.id.sigin_out_botton);
    
    profileRow.setOnClickListener(rowClickListener);
    
    passwordRow.setOnClickListener(rowClickListener);
    
    bindRow.setOnClickListener(rowClickListener);
    
    signOutView.setOnClickListener(rowClickListener);
  }
  
  /**
   * Fills the account views from AppSession. When nobody is logged in, only the empty hint text is
   * set. When a session exists but the current user is null, nothing is changed and the views keep
   * their layout defaults. Bind ways other than MODE_B, MODE_C and MODE_D leave the status, hint
   * and warning views untouched.
   */
  private void bindAccountInfo() {
    
    if (!AppSession.getInstance().isLogin()) {
      emptyHintView.setText(R.string.setting_account_empty);
    } else {
      UserProfile user = AppSession.getInstance().getCurrentUser();
      if (ValueUtils.isNotNull(user)) {
        
        // Falls back from display name to nickname to username. For example, an empty display name
        // with nickname "Ann" shows "Ann". The username is used even when it is empty too.
        String name = user.getDisplayName();
        if (ValueUtils.isEmpty(name)) {
          name = user.getNickName();
          if(ValueUtils.isEmpty(name)){
          name = user.getUsername();
          }
        }
        
        nicknameView.setText(name);
        
        // An empty vCard number is replaced by the contact_empty_vcard text, which is then
        // appended to the account_vcard_number label.
        String number = user.getVcardNo();
        if (ValueUtils.isEmpty(number)) {
          number = getString(R.string.contact_empty_vcard);
        }
        numberView.setText(getString(R.string.account_vcard_number) + number);
        
        /** 加载图像 */
        if (ValueUtils.isNotEmpty(user.getVcardNo()) && user.getVcardNo().equals("10000000")) {
          // A user whose vCard number is exactly "10000000" gets the bundled robot drawable
          // instead of a downloaded head image.
          avatarView.setImageResource(R.drawable.robot);
        }else{
          // The default image is set first so it is in place before the asynchronous load is
          // started.
          avatarView.setDefaultImageResId(R.drawable.default_photo);
          ImageLoader.loadImage(avatarView, ImageLoader.getFullImageUrl(user.getHeadImg(), 0));
        }
        
        /** 绑定方式 */
        int type = user.getBindWay();

        // The same highlight color is used for the status suffix and for the warning label.
        int orange = getResources().getColor(R.color.orange);
        
        if (ModeConstants.MODE_B == type) {
          String prefix = getString(R.string.setting_account_binded) + " (" + user.getMobileTel() + ") ";
          String suffix = getString(R.string.account_device_state_d);
          String statueString = prefix + suffix;
          
          // The span starts right after the prefix. For example, a 20-character prefix and a
          // 4-character suffix color characters 20 to 23, so only the suffix is orange.
          int start = prefix.length();
          int length = suffix.length();
          
          /** 设置字体颜色 */
          SpannableString style = new SpannableString(statueString);
          style.setSpan(new ForegroundColorSpan(orange), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          
          accountStatusView.setText(style);
          stateHintView.setText(R.string.setting_account_state_hint_b);
          
        } else if (ModeConstants.MODE_C == type) {
          warningView.setText(R.string.account_device_state_d);
          warningView.setTextColor(orange);
          // MODE_C shows the orange warning and disables the binding row, and a disabled view does
          // not fire its click listener.
          bindRow.setEnabled(false);
          
        } else if (ModeConstants.MODE_D == type) {
          // MODE_D combines the MODE_B status text and hint with the MODE_C warning and the
          // disabled binding row.
          String prefix = getString(R.string.setting_account_binded) + " (" + user.getMobileTel() + ") ";
          String suffix = getString(R.string.account_device_state_d);
          String statueString = prefix + suffix;
          
          int start = prefix.length();
          int length = suffix.length();
          
          /** 设置字体颜色 */
          SpannableString style = new SpannableString(statueString);
          style.setSpan(new ForegroundColorSpan(orange), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          
          accountStatusView.setText(style);
          
          stateHintView.setText(R.string.setting_account_state_hint_b);
          
          warningView.setText(R.string.account_device_state_d);
          
          warningView.setTextColor(orange);
          bindRow.setEnabled(false);
        }
      }
    }
  }
  
  /**
   * 【初始化】
   */

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews must run first because bindAccountInfo writes to the view fields it assigns.
    initViews();
    bindAccountInfo();
  }
}
