/*
 * Lists notices for the user, with a clear option and a bottom popup button for batch clearing.
 * onCreate inflates contentView, wires the list, adapter and header button, starts
 * LoadNoticesTask, and registers a receiver for "ACTION_INTENT_NOTICE_LIST" broadcasts. onDestroy
 * unregisters that receiver and closes the popup. A reply to a notice records its position in
 * currentChatId and posts a request tagged 3062. sendMessageRecord later passes that same position
 * to CardManager.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.NoticeActionListener;
import com.zalrinex.android.vcard.adapter.NoticeAdapter;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.CardSlot;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.OfflineMessage;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model.request.EnterpriseCardRecord;

import java.util.ArrayList;

/**
 *          Fetch notices.
 * */
public class MessageNoticeActivity extends BaseActivity {

    /**
     * Inverse of noMoreData. That flag starts true, so this returns false until other code clears
     * it.
     */
    final boolean hasMoreData() {
        return noMoreData != true;
    }

	private ListView listView;
	private TextView emptyView;
	NoticeAdapter adapter;
	private View contentView;
	private PopupWindow popupWindow;
	Button popupButton;
	
	TextView headerText;
	private NoticeRefreshReceiver receiver;
	
	private boolean loading = false;
	
	/**
	 * Read once when the activity is constructed. If it is null, sendNoticeReply posts nothing.
	 */
	private ApiUrls dataSource = AppSession.getInstance().getApiUrls();
	UserProfile messageStore = AppSession.getInstance().getUserProfile();

	ArrayList<CardSlot> notices;
	
	/**
	 * List position of the notice last acted on. sendMessageRecord reads it later, so a second
	 * action before then overwrites it.
	 */
	int currentChatId = 0;
	
	/*whether no more data*/
	boolean noMoreData = true;
	
	/**
	 * Copies the sender's account id and card id, plus the notice's tag id as the enterprise id,
	 * into the request. It then posts that as JSON with the access token under request code 3062.
	 * Nothing is sent when dataSource is null.
	 */
	void sendNoticeReply(CardSlot notice){
		EnterpriseCardRecord gUserRequest = new EnterpriseCardRecord();
		gUserRequest.setAccountId(notice.getFromAccountId());
		gUserRequest.setCardId(notice.getFromCardId());
		gUserRequest.setEnterpriseId(notice.getTagId());
		
		if (ValueUtils.isNotNull(dataSource)) {
			String url = ImageLoader.buildUrl(dataSource.getEnterpriseMemberSave());
			String postData = JsonUtils.toJson2(gUserRequest);
			this.postForResult(3062, url, 
					AppSession.getInstance().getAccessToken(), postData);
		}
	}
	
	private View.OnClickListener clickListener = new NoticeBatchClickListener(this);		
	
	private NoticeActionListener adapterListener = new NoticeActionListener() {
		
		@Override
		public void onNoticeAction(int action, int position) {
			
			currentChatId = position;
			sendNoticeReply(notices.get(position));
		}
	};
	
	private void notifyMainScreen(boolean action){
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_IS_NOTICE", action);
		intent.setAction("ACTION_INTENT_MESSAGE_MAIN");
		sendBroadcast(intent);
	}
	
	private void setupViews(){
		
		// contentView must already be inflated, as onCreate does, because it is also the popup's
		// anchor.
		setContentView(contentView);
		/*initialize top layout*/
		initTop();
		setTopTitle(R.string.string_notice_top);
		
		/*set top header*/
		headerText = (TextView) super.findView(R.id.top_button_select);
		headerText.setText(R.string.string_clear);
				
		listView = (ListView) findViewById(R.id.list);	
		emptyView = (TextView) findViewById(R.id.empty_text);
		emptyView.setText(R.string.string_no_invite);
		// The list shows this text in place of rows whenever the adapter is empty.
		listView.setEmptyView(emptyView);
		/*build adapter*/
		adapter = new NoticeAdapter();
		adapter.setActionListener(new NoticeItemActionListener(this));
		/*bind model*/
		listView.setAdapter(adapter);
		adapter.setCountListener(new NoticeCheckedCountListener(this));
		
		headerText.setOnClickListener(clickListener);
	
		/*request notice data*/
		new LoadNoticesTask(this).execute();
	}
	
	private void registerNoticeReceiver(){
		receiver = new NoticeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_INTENT_NOTICE_LIST");
		registerReceiver(receiver, filter);
	}
	
	/**
	 * The popup and its clear button are created once and reused; each later call only shows it
	 * again at the bottom of contentView.
	 */
	final void showPopup(){
		if (ValueUtils.isNull(popupWindow)){
			View popupView = getLayoutInflater().inflate(R.layout.popup_session_button, null);
			popupWindow = new PopupWindow(popupView, 
	        		LayoutParams.MATCH_PARENT, 
	        		LayoutParams.WRAP_CONTENT);
			popupButton = (Button) popupView.findViewById(R.id.btn_popup_send);
			NoticeClearClickListener clickListener = new NoticeClearClickListener(this);
			popupButton.setOnClickListener(clickListener);

	        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
	        popupWindow.setOutsideTouchable(false);
		}
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);   
	}
	
	/**
	 * Returns true only when an existing popup was open and has been closed, which lets
	 * onBackPressed use up the back press.
	 */
	final boolean dismissPopup(){
		if(ValueUtils.isNotNull(popupWindow) && popupWindow.isShowing()){
			popupWindow.dismiss();
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps the ids, JSON result and invite code into an offline message and sends it with
	 * currentChatId, the position from the latest notice action.
	 */
	public void sendMessageRecord(long acctId, long cardId, int enterpriseId, 
			String jsonResult, int inviteCode){

		OfflineMessage record = 
				AppSession.getInstance().createOfflineMessage(acctId, cardId, jsonResult, inviteCode, enterpriseId);
		
		CardManager.getInstance().sendMessage(record, currentChatId);
	}
		
	@Override
	public void onBackPressed(){
		// An open popup takes the back press; only with no popup showing does the activity handle
		// back normally.
		if(!dismissPopup())		
			super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle arg0){
		super.onCreate(arg0);
		
		contentView = getLayoutInflater().inflate(R.layout.activity_message_notice, null);		
		/*setup views*/
		setupViews();
		/*register broadcast receiver*/
		registerNoticeReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/*destroy receiver*/
		unregisterReceiver(receiver);
		// Closes the popup so it does not outlive its anchor view.
		dismissPopup();
	}
	
}
