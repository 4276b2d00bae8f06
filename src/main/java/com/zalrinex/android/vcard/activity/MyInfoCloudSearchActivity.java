/*
 * Lets the user look up another person's cloud card by mobile number, then act on the result
 * through one button whose meaning follows the state field. A search posts command 3058. A parsed
 * card moves state to 1 and shows the card. A failed response moves state to 2, so the button
 * invites instead. Exchange requests go through CardManager, and a command 3040 reply becomes an
 * SMS carrying the returned URL, while resetState returns everything to the search state and hides
 * the card.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model.request.MobileTelRequest;

import org.json.JSONObject;

/**
 * 云名片查找
 * 
 */
public class MyInfoCloudSearchActivity extends BaseActivity {
  /**
   * One listener instance is wired in initView to both the action button and the clear icon.
   */
  private View.OnClickListener clickListener = new CloudSearchClickListener(this);
  /**
   * Taken from the session when the activity object is constructed; initView reads the user's own
   * mobile from it and the invite SMS uses its display name.
   */
  private UserProfile userInfo = AppSession.getInstance().getUserProfile();
  Button actionButton;//"查找名片"按钮
  private ImageView cancelImage;
  private TextView infoText;
  private TextView nameText;
  private TextView subText;
  private TextView phoneText;
  private ImageView avatarImage;
  private AsyncImageView cardImage;
 private ImageView arrowImage;
  EditText mobileInput;
  String myMobile;
 /**
  * 按钮状态。0查找名片；1请求交换名片；2邀请
  */
  private int state = 0;
  /**
   * Id of the card found by the last successful search; the exchange request in state 1 targets
   * it.
   */
  private long cardId = 0;
  /**
   * Mobile number sent both in the search request and in the invite call.
   */
  String userId;

 
  private RelativeLayout searchLayout;
  private LinearLayout cardContainer;

  /**
   * Card view inflated from the ViewStub when the first card is shown; it stays null until then,
   * which is how showCardInfo and hideCardInfo tell whether inflation has happened.
   */
  private View inflatedView;
  InputMethodManager inputManager;
  private void initView() {
    setContentView(R.layout.card_cloud_find_layout_one);
    super.initTop();
    super.setTopTitle(R.string.card_cloud_find);
    searchLayout = (RelativeLayout)findViewById(R.id.card_cloud_find_avatar);
    avatarImage = (ImageView)findViewById(R.id.iv_head);
    actionButton = (Button)findViewById(R.id.btn_sendRequestToAddContact);
    cancelImage = (ImageView)findViewById(R.id.iv_input_clear);
    
    infoText = (TextView)findViewById(R.id.card_cloud_find_info);

    // Hidden until a failed response switches the screen to the invite state.
    searchLayout.setVisibility(View.GONE);

    mobileInput = (EditText)findViewById(R.id.find_cloud_user_mobile);
    // The button starts disabled; setButtonState is called with false and this value wherever the
    // button must not be pressed, and with true and 2131296373 where it may.
    ImageLoader.setButtonState(actionButton, false, 2131296374);
    myMobile = userInfo.getMobileTel();
    // Falls back to an empty string so the field is not null once initView has run.
    if (ValueUtils.isNull(myMobile)) {
      myMobile = "";
    }
    inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    mobileInput.addTextChangedListener(new CloudSearchTextWatcher(this));
    actionButton.setOnClickListener(clickListener);
    cancelImage.setOnClickListener(clickListener);

  }
  
  @Override
  protected boolean onCommandCallback2(int commandId, JSONObject jsonObject,
			Object... args) {
		// The response is handled here only when the base class does not consume it; the method
		// returns true on every path.
		if (!super.onCommandCallback2(commandId, jsonObject, args)) {
			if (3058 == commandId) {
				UserCard card = JsonUtils
						.fromJsonObject(jsonObject, UserCard.class);
				if (ValueUtils.isNotNull(card)) {
					// A found card moves the button to the exchange state and remembers the card
					// id for the request.
					state = 1;
					cardId = card.getCardId();
					showCardInfo(card);
				       // The button then follows three cases: a cached card already exists for the
				       // account (count > 0), an exchange was sent before (swapHis > 0), or
				       // neither. Only the last case enables the button. With no account id the
				       // count stays 0, so only the other two cases can apply.
				       int count = 0;
		               if(ValueUtils.isNotNull(card.getAccountId()) ){
			              count = CardCache.getInstance().countCards(card.getAccountId());
			          }
		                  if (count > 0 ) {// 有此人的名片
		                     actionButton.setText(R.string.card_cloud_find_intro);
		                     ImageLoader.setButtonState(actionButton, false, 2131296374);
		                  }
		                  else if(card.getSwapHis()>0){
		                    actionButton.setText(R.string.card_cloud_find_request_exchange_sent);
		                    ImageLoader.setButtonState(actionButton, false, 2131296374);
		                  }
		                 else {
		                    actionButton.setText(R.string.card_cloud_find_request);
		                    ImageLoader.setButtonState(actionButton, true, 2131296373);
		                  }
					
				}
				
			} else if (3040 == commandId) {
				// Reply to the invite: only the first URL entry is used. Its mobile receives an
				// SMS built from the user's display name and that URL, and the input is then
				// cleared.
				UrlListResult result = JsonUtils.fromJsonObject(jsonObject,
						UrlListResult.class);
				if (ValueUtils.isNotNull(result)
						&& ValueUtils.isNotNull(result.getUrlList())
						&& !result.getUrlList().isEmpty()) {
					UrlEntry u = result.getUrlList().get(0);
					String message = getString(R.string.card_apply_invite_message_send, userInfo.getDisplayName(),
					  u.getUrl());
					ImageLoader.sendSms(u.getMobile(), message, false);
					mobileInput.setText("");
					AppUtils.showShortResToast(R.string.card_apply_invite_send_success);
					
				}
			}
		}
		return true;
}
   final void onActionClick(){
        // Every action needs the network; when offline, only a toast is shown and state is left
        // unchanged.
        if(NetworkUtils.isNetworkAvailable(this)){
        	switch(state){
           case 0:
              requestCardInfo();
               break;
           // Sends the exchange request for the cardId kept from the last search, then clears the
           // input.
           case 1:
               // 交换名片
              CardManager.getInstance().requestExchange(cardId, R.string.message_request);
              AppUtils.showShortResToast(R.string.message_sent);
              mobileInput.setText("");
                break;
          // Invites userId passed as a one-element array.
          case 2:
               // 邀请加入
              CardManager.getInstance().inviteByMobile(new String[]{userId}, 0, this);
               break;
            default:
               break;
	}
        }
        else {
          AppUtils.showShortResToast(R.string.general_network_not_connected);
           
        }

  }

   /**
    * Sends nothing when the session has no API URLs. Otherwise userId is wrapped in a
    * MobileTelRequest, serialized to JSON and posted with the session token under command 3058,
    * whose reply onCommandCallback2 handles.
    */
   private void requestCardInfo() {
	    ApiUrls urls = AppSession.getInstance().getApiUrls();
	    if (ValueUtils.isNotNull(urls)) {
		    MobileTelRequest request = new MobileTelRequest(userId);
		    String content = JsonUtils.toJson2(request, MobileTelRequest.class);
		    postForResult(3058,
			      ImageLoader.buildRequestUrl(urls.getMobilePerson()),
			      AppSession.getInstance().getToken(), content);
	}
 }
  
  
  /**
   * Neither calls the base implementation nor checks the command id, so any failed response shows
   * the invite layout and turns the button into an invite button in state 2.
   */
  @Override
   protected void onResponseFailAndGetMsgInfo(int commandId, int code,
		   String msg) {
	    // 状态改为邀请
	    state = 2;
	    searchLayout.setVisibility(View.VISIBLE);
	  actionButton.setText(R.string.card_cloud_invite_text);
   }

  @Override
    protected void onActivityResult(final int requestCode,
		    final int resultCode, final Intent data) {
	    // Results other than RESULT_OK are ignored, so the input keeps its text.
	    if (Activity.RESULT_OK != resultCode) {
		    return;
	      }

	   switch (requestCode) {
	     case 1001:
		   // A number returned for request 1001 fills the input and enables the button directly.
		   mobileInput.setText(data.getStringExtra("INTENT_KEY_MOBILE"));
		   actionButton.setEnabled(true);
		   break;
	     default:
		   break;
	  }
}
   /**
    * 显示名片信息。
    */
	  private void showCardInfo(final UserCard card) {
		// A ViewStub can be inflated only once, so the lookups, the non-clickable arrow and the
		// text colours are set up on the first call and reused afterwards.
		if (ValueUtils.isNull(inflatedView)) {
			cardContainer = (LinearLayout) findViewById(R.id.card_cloud_find_card_container);
			cardContainer.setBackgroundColor(getResources().getColor(R.color.my_info_list_space));
			inflatedView = ((ViewStub) findViewById(R.id.card_cloud_find_layout_card_stub))
					.inflate();
			cardImage = (AsyncImageView) inflatedView
					.findViewById(R.id.card_cloud_find_card_img);
			 nameText = (TextView)inflatedView.findViewById(R.id.card_cloud_find_card_name);
			 phoneText = (TextView)inflatedView.findViewById(R.id.card_cloud_find_card_mobile);
			 subText = (TextView)inflatedView.findViewById(R.id.card_cloud_find_card_sub);
			arrowImage = (ImageView)inflatedView.findViewById(R.id.card_cloud_find_card_iv);
			arrowImage.setClickable(false);
	         arrowImage.setImageResource(R.drawable.p_arrow);
	         int color = getResources().getColor(R.color.my_info_text_v1);
        	nameText.setTextColor(color);
           	subText.setTextColor(color);
           phoneText.setTextColor(color);
		}

		cardContainer.setVisibility(View.VISIBLE);

		inflatedView.setVisibility(View.VISIBLE);
		// The default image is set before loading, so it is what shows when no head image loads.
		cardImage.setDefaultImageResId(R.drawable.p_me_photo);
	    ImageLoader.loadImage(cardImage, ImageLoader.buildImageUrl(card.getHeadImg(), 0));
	     // Show type 1 with a known mobile reveals the full number and the company. For example,
	     // fullName Li with no company shows "Li,", an empty subtitle and the full mobile. Any
	     // other case shows the bare name and the masked mobile through a format string.
	     if (card.getCloudFindShowType() == 1 && ValueUtils.isNotEmpty(card.getMobileTelphone())) {
	             String message = ValueUtils.isNotEmpty(card.getFullName())
			           ? card.getFullName() + "," : "";

			nameText.setText(message);
			if(ValueUtils.isNotEmpty(card.getCompanyName()) ){
			    
				subText.setText(card.getCompanyName());
            } else {
				subText.setText("");
            }
			
			phoneText.setText(card.getMobileTelphone());
		} else {
			nameText.setText(card.getFullName());
			   subText.setText("");
        	   ImageLoader.setFormattedText(phoneText, R.string.card_cloud_find_hide_mobile, card.getMaskedMobile());
		}

	}
	
	  /**
	   * Returns to the search state: state 0, the search text, a disabled button, the invite
	   * layout hidden and the card view hidden.
	   */
	  final void resetState(){
	    state =0;
	    actionButton.setText(2131166558);
	 ImageLoader.setButtonState(actionButton, false, 2131296374);
	    if(searchLayout.getVisibility()==View.VISIBLE){
	      searchLayout.setVisibility(View.GONE);
	    }
	    hideCardInfo();
	  }
	  @Override
	    protected void onCreate(final Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    initView();
    }
	
	  private void hideCardInfo() {
		    // Does nothing before a card view has been inflated, or while it is already hidden.
		    if (ValueUtils.isNotEmpty(inflatedView)
				    && inflatedView.getVisibility() == View.VISIBLE) {
			    inflatedView.setVisibility(View.GONE);

			    cardContainer.setVisibility(View.GONE);
		}
	}
}
