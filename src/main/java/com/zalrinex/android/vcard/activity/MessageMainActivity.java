/*
 * Shows the user's message sessions in a list, with a header row above it holding new-sign, search
 * and unread entries. onCreate builds the views and then registers a receiver for
 * "ACTION_INTENT_MESSAGE_MAIN" broadcasts, which onDestroy unregisters. Clicks, long clicks,
 * search text and flings are handled by separate listener classes that are given this activity and
 * work through its package-visible fields and final methods, such as showMessageMenu and
 * refreshUnreadCount. Every touch passes through the gesture detector before normal dispatch.
 */
package com.zalrinex.android.vcard.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.adapter.MessageMainAdapter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ChatMessage;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

public class MessageMainActivity extends BaseActivity {

	/**
	 * Session the menu dialog acts on; showMessageMenu replaces it each time the menu opens.
	 */
	ChatMessage currentMessage = new ChatMessage();

	/**
	 * Position in the list view, counting the header as position 0, so the adapter index is one
	 * less.
	 */
	int selectedPosition = 0;
	int unreadCount = 0;
	
	private ListView listView;
	ArrayList<ChatMessage> messages;
	MessageMainAdapter adapter;	
	private MessageRefreshReceiver receiver;
	private GestureDetector gestureDetector;
	
	private View headerView;
	RelativeLayout unreadLayout;

	EditText searchInput;

	ImageView newSignImage;
	ImageView unreadMarkImage;
	private ImageView topRightButton;
	/**
	 * Built on the first showMessageMenu call and reused after that, so its menu list and listener
	 * stay the same for the life of the activity.
	 */
	ResizableDialog dialog = null;
	
	private View.OnClickListener clickListener = new MessageMainClickListener(this);
	
	private void setupViews(){
		/*set view page */ 
		setContentView(R.layout.activity_message_main);
		
		/*initialize top layout*/
		super.initTop();
		super.setTopTitle(R.string.string_messages);
		super.setTopBackButtonVisibility(View.GONE);
		/* disable top title click.*/
		super.setTopTitleClickable(false);
		
		/* initialize top right button */
		topRightButton = (ImageView) findViewById(R.id.top_button_add_right);	
		topRightButton.setImageResource(R.drawable.submenu_add);
		topRightButton.setVisibility(View.VISIBLE);
		topRightButton.setOnClickListener(clickListener);

		/*show help info*/
		int count = PreferenceStore.getInstance().getInt("KEY_LOGIN_COUNT_SESSION", 0);
		// The help overlay appears only when the stored login count is 0, which is also the
		// default when the key is absent. It requires a FunctionTabActivity parent, because
		// getParent is cast to that type.
		if (count == 0)
			showUseExplain(2004, count, ((FunctionTabActivity)getParent()).rootLayout);
			
		/*setup header words*/
		setupHeader();
		
		/*setup list content*/
		setupListView();
		
		/*set gesture detector*/
		gestureDetector = new GestureDetector(new ToolbarFlingListener(this));		
	}
	
	/**
	 * Maps the list position to a session by subtracting one for the header, so a tap at position
	 * 3 opens the menu for adapter session 2. The first call builds and shows the dialog; later
	 * calls only change its title and show it again.
	 */
	final void showMessageMenu(int position){
		selectedPosition = position;
		/*get current operated message*/
		currentMessage = adapter.getSession(selectedPosition - 1);
		
		/*build list menu view*/
		if(ValueUtils.isNull(dialog)){
			// The menu rows come from the message_icons array resource.
			ArrayList menuItems = ImageLoader.getListFromArray(MessageMainActivity.this, R.array.message_icons);
			/*add current list view*/
			LayoutInflater inflater = (LayoutInflater.from(this));
			ListView menuList = (ListView) inflater.inflate(R.layout.listview, null);
			ArrayAdapter menuAdapter = 
					new ArrayAdapter(this, R.layout.listview_item_dialog_menu, R.id.text, menuItems);
			menuList.setAdapter(menuAdapter);
			menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						
			/*build dialog*/
			CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(currentMessage.getDisplayName());
			dialogBuilder.setIcon(R.drawable.ic_menu_manage);
			dialogBuilder.setCustomView(menuList);

			/*add menu listener*/
			menuList.setOnItemClickListener(new MessageSessionMenuListener(this));
			
			/* show dialog*/
			dialog = DialogUtils.showBuiltDialog(dialogBuilder, true);
		}else{
			// The dialog is reused, so only the title changes for the newly picked session.
			dialog.setTitle(currentMessage.getDisplayName());
			dialog.show();
		}
		
	}
	
	private void setupListView(){
		
		listView = (ListView) super.findView(R.id.list);
		// headerView must already be inflated here, so setupViews has to call setupHeader before
		// setupListView.
		// not selectable: a tap on it is no session (the listeners read position - 1)
		listView.addHeaderView(headerView, null, false);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		/*build list adapter*/
		adapter = new MessageMainAdapter(getBaseContext());
		listView.setAdapter(adapter);
		listView.setLongClickable(true);
		
		/* 
		 * Get message data and reset to set adapter. 
		 * */
		messages = MessageDataManager.getInstance().getMessages(false);
		// The adapter gets the list from MessageDataManager, and the same list is kept in messages
		// for the listeners.
		adapter.setSessions(messages);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		
	}
	
	/**
	 * Must run before setupListView, which attaches headerView to the list.
	 */
	private void setupHeader(){
		
		/*initialize header*/
		headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.message_header, null);
		/*bind listener*/
		RelativeLayout newSignlayout = (RelativeLayout) headerView.findViewById(R.id.layout_new_sign);
		newSignlayout.setOnClickListener(clickListener);
		RelativeLayout searchLayout = (RelativeLayout) headerView.findViewById(R.id.layout_search_input);
		searchLayout.setOnClickListener(clickListener);
		
		/*set visibility*/
		unreadLayout = (RelativeLayout) headerView.findViewById(R.id.layout_unreaded);
		// Hidden at first; no code in this activity makes it visible again.
		unreadLayout.setVisibility(View.GONE);
		unreadLayout.setOnClickListener(clickListener);
		
		searchInput = (EditText)headerView.findViewById(R.id.et_search_input);
		newSignImage = (ImageView)headerView.findViewById(R.id.image_new_sign);
		// refreshUnreadCount must run after this lookup, because it changes this image's
		// visibility.
		unreadMarkImage = (ImageView)headerView.findViewById(R.id.image_point);
		
		/* Refresh red point value. */
		refreshUnreadCount();
		
		/* Whether already open the new sign icon. */
		boolean isNewSignShow = PreferenceStore.getInstance().getBoolean("KEY_IS_RECOMMEN_NEW_SIGN_SHOW", true);
		// Shown by default when the preference has never been stored.
		if (isNewSignShow)
			newSignImage.setVisibility(View.VISIBLE);
		else
			newSignImage.setVisibility(View.GONE);
		
		searchInput.addTextChangedListener(new SessionSearchTextWatcher(this));
		
	}
	
	/**
	 * Reads the count from MessageSender and keeps it in unreadCount. The red dot is visible only
	 * for a count above zero.
	 */
	final void refreshUnreadCount(){
		unreadCount = MessageSender.getInstance().getUnreadCount();
		if (unreadCount > 0)
			unreadMarkImage.setVisibility(View.VISIBLE);
		else
			unreadMarkImage.setVisibility(View.GONE);
	}
	
	/**
	 * MessageNoticeActivity sends broadcasts with this same action string.
	 */
	private void registerMessageReceiver(){
		receiver = new MessageRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_INTENT_MESSAGE_MAIN");
		registerReceiver(receiver, filter);
	}
	
	/**
	 * When the detector consumes an event, such as a fling, the event is turned into ACTION_CANCEL
	 * before normal dispatch, so child views abort the press or scroll they were tracking.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ValueUtils.isNotNull(gestureDetector) 
				&& gestureDetector.onTouchEvent(ev)){
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		
		// Back first closes the help overlay if it is shown. Otherwise, entry mode 1 opens
		// MyCardActivity instead of finishing this activity.
		if (!dismissUseExplain(((FunctionTabActivity)getParent()).rootLayout)) {
			if (AccountManager.getInstance().getEntryMode() == 1) {
				AppUtils.startActivity(this, MyCardActivity.class);
			} else {
				super.onBackPressed();
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle arg0){
		super.onCreate(arg0);
		

		setupViews();
		/*register broadcast receiver*/
		registerMessageReceiver();
		
	}
	
	@Override
	protected void onDestroy() {
		
		/*destroy receiver*/
		super.onDestroy();
		// The receiver stays null if onCreate did not reach registerMessageReceiver.
		if(ValueUtils.isNotNull(receiver))
			unregisterReceiver(receiver);
		
	}
}
