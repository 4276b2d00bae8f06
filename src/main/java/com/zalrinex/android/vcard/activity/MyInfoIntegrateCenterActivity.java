/*
 * Shows the user's vcard number and points from the session profile, read once when the screen is
 * created.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model2.UserProfile;

/**
 * 积分和vcard
 * 
 */
public class MyInfoIntegrateCenterActivity extends BaseActivity {
  private TextView nameText;
  private TextView scoreText;
 private void initView(){
   setContentView(R.layout.my_info_integrate_center_layout);
   super.initTop();
   super.setTopTitle(R.string.my_info_integrate_center);
   nameText =(TextView) findViewById(R.id.tv_vcard_number);
   
   scoreText = (TextView) findViewById(R.id.tv_vcard_integral);
   UserProfile userInfo = AppSession.getInstance().getUserProfile();
   // Without a profile, both views keep whatever text the layout gives them.
   if(ValueUtils.isNotNull(userInfo)){
     nameText.setText(userInfo.getVcardNo());
    scoreText.setText(String.valueOf(userInfo.getIntegral()));
   }
 }
 @Override
    protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initView();
  } 
}
