/*
 * Manages the chat input bar: an EditText, face, attach and send buttons, and one picker panel,
 * either an emoji grid or an attachment view, placed in rootLayout relative to contentLayout. init
 * must run after construction to bind the views, wire listeners and start the polling thread;
 * showPanel, hidePanels and refreshState assume those views exist. Panel visibility lives in
 * faceShown and attachShown, which the button listener sets and hidePanels clears, while
 * inputActive tracks use of the keyboard. PositionPoller and PositionHandler share inputX, inputY,
 * stableFrames and settled, and clear inputActive once the field stays put.
 */
package com.zalrinex.android.vcard.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.EmojiSpanner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天中的输入区域
 */
public class ChatInputBar implements OnTextSelectedListener
{
	public EditText inputEdit;
	public ImageView sendButton;
	public ImageView addButton;
	public ImageView faceButton;
	public RelativeLayout rootLayout;
	public RelativeLayout contentLayout;
	public View attachView;
	public View facePanel;
	Activity activity;
	private AttachPanel attachPanel;
	/**
	 * Twenty face drawables followed by the delete icon. FaceClickListener treats index 20 as
	 * delete and maps 0 to 19 to text codes, so the order must not change.
	 */
	int[] faceIcons = {
			R.drawable.icon_face_f001,
			R.drawable.icon_face_f002,
			R.drawable.icon_face_f003,
			R.drawable.icon_face_f004,
			R.drawable.icon_face_f005,
			R.drawable.icon_face_f006,
			R.drawable.icon_face_f007,
			R.drawable.icon_face_f008,
			R.drawable.icon_face_f009,
			R.drawable.icon_face_f010,
			R.drawable.icon_face_f011,
			R.drawable.icon_face_f012,
			R.drawable.icon_face_f013,
			R.drawable.icon_face_f014,
			R.drawable.icon_face_f015,
			R.drawable.icon_face_f016,
			R.drawable.icon_face_f017,
			R.drawable.icon_face_f018,
			R.drawable.icon_face_f019,
			R.drawable.icon_face_f020,
			R.drawable.icon_del,
	};

	/**
	 * Passed by the button listener when placing a panel; BELOW puts the panel under
	 * contentLayout.
	 */
	int anchorRule = RelativeLayout.BELOW;
	
	boolean attachShown = false;
	boolean faceShown = false;
	/**
	 * Set when the EditText is tapped. It is cleared when the button listener hides the keyboard,
	 * and by PositionHandler after 20 stable polls.
	 */
	public boolean inputActive = false;
	private boolean isPrivate = false;
	
	ChatCallback callback;
	
	/**
	 * The attach panel object is created here, but its view is built only in showPanel; this bar
	 * receives the text the panel selects.
	 */
	public ChatInputBar(Activity activity,ChatCallback callback){
		this.activity = activity;
		this.attachPanel = new AttachPanel(activity);
		this.callback = callback;
		this.attachPanel.setOnTextSelectedListener(this);
	}
	
	private View buildFacePanel()
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.face_panel, null);
		GridView gridview = (GridView) view.findViewById(R.id.service);

		String[] from = { "imgFace" };
		int[] to = { R.id.icon_face_item_img };

		SimpleAdapter saImageItems = new SimpleAdapter(activity,
				buildFaceData(), R.layout.item_face, from, to);

		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new FaceClickListener(this));
		return view;
	}
	
	/**
	 * One map per icon under the key imgFace, the adapter's from key, so each grid position equals
	 * its faceIcons index.
	 */
	private ArrayList<HashMap<String, Integer>> buildFaceData()
	{
		ArrayList<HashMap<String, Integer>> ret = new ArrayList<HashMap<String, Integer>>();
		int length = faceIcons.length;
		for (int i = 0; i < length; i++)
		{
			HashMap<String, Integer> item = new HashMap<String, Integer>();
			item.put("imgFace", faceIcons[i]);
			ret.add(item);
		}
		return ret;
	}
	
	/**
	 * 显示面板：mode 1 为表情，2 为附件
	 */
	public void showPanel(int mode, int anchorRule)
	{								
		// Clears any open panel first, so rootLayout never gains a second panel view; hidePanels
		// removes the child at index 1.
		hidePanels();
		
		int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Both modes use 220 dp; any other mode keeps WRAP_CONTENT and adds no view.
		if (mode == 1)
		{	
			height = AppUtils.dpToPx(220);
		} else if (mode == 2) {
			height = AppUtils.dpToPx(220);
		}
		
		RelativeLayout.LayoutParams pickerLayoutParams = new RelativeLayout.LayoutParams(
           RelativeLayout.LayoutParams.MATCH_PARENT, height);
		pickerLayoutParams.addRule(anchorRule,contentLayout.getId());
		
		if (mode == 1)
		{
			// Each panel view is built once and reused, because hidePanels only detaches it from
			// rootLayout.
			if(ValueUtils.isNull(facePanel))
			   facePanel = buildFacePanel();
			rootLayout.addView(facePanel, pickerLayoutParams);
		} 
		else if (mode == 2) 
		{
			if(ValueUtils.isNull(attachView))
			  attachView = attachPanel.buildAttachView();
			rootLayout.addView(attachView, pickerLayoutParams);
		}
	}

	/*
	 * 实现OnTextSelectedListener接口，获取选中的文字
	 */
	@Override
	public void onTextSelected(String text) 
	{
		// Replaces the whole input text with the selected text, with emoji spans applied, rather
		// than inserting it at the cursor.
		SpannableString spanText = EmojiSpanner.addEmojiSpans(activity, text);
		inputEdit.setText(spanText);
	}
	/**
	 * 初始化输入UI
	 */
	public void init(boolean isHidden,View root){
		rootLayout = (RelativeLayout) root;
		
		contentLayout = (RelativeLayout)rootLayout.findViewById(R.id.Relativelayout_content); 
		
		faceButton = (ImageView) rootLayout.findViewById(R.id.ImageView_chatface);
		addButton = (ImageView) rootLayout.findViewById(R.id.ImageView_chatadd);
		sendButton = (ImageView) rootLayout.findViewById(R.id.ImageView_chatsend);
		inputEdit = (EditText) rootLayout.findViewById(R.id.EditText_message_input);
		
		inputEdit.clearFocus();
		// Caps the message at 200 characters.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
		// isHidden hides only the attach button; the face and send buttons stay visible.
		if(isHidden) addButton.setVisibility(View.GONE);
		
		addButton.setOnClickListener(onButtonClick);
		faceButton.setOnClickListener(onButtonClick);
		sendButton.setOnClickListener(onButtonClick);
		
		// Thread.start throws IllegalThreadStateException if init runs twice on the same bar.
		positionThread.start();
		inputEdit.setOnClickListener(new InputClickListener(this));
		refreshState();
	}
	
	/**
	 * True when a panel is open while the keyboard is not in use.
	 */
	public boolean isPanelOpenUnfocused(){
		return (attachShown || faceShown) && !inputActive;
	}

	/**
	 * Created on the constructing thread's Looper, so the poller's messages are handled on that
	 * thread.
	 */
	Handler positionHandler = new PositionHandler(this);

	boolean positionRecorded = false;
	/**
	 * Window position of inputEdit, recorded by the first poll; later polls compare the new y
	 * against inputY.
	 */
	int inputX;
	int inputY;
	/**
	 * Count of consecutive polls where the field has not risen above inputY.
	 */
	int stableFrames;

	/**
	 * The poller loops while this is true; it sets the flag false when interrupted.
	 */
	boolean running = true;
	boolean settled = false;

	public Thread positionThread = new Thread(new PositionPoller(this));
	
	/**
	 * 当点击发送时
	 */
	public void sendMessage()
	{
		String text = inputEdit.getText().toString();
		// Empty text shows a toast instead of calling onSend; the text is not cleared here in
		// either case.
		if (ValueUtils.isEmpty(text))
		{
			AppUtils.showShortResToast(R.string.chat_toast_nocontent);
		} 
		else
		{
			callback.onSend(isPrivate,text);
		}
	}
	
	public void hidePanels()
	{
		// In limited mode with no network the attach icon goes back to its disabled look,
		// otherwise to the default one.
		if(AppSession.getInstance().isLimitedMode() && !NetworkUtils.isConnected(activity))
		{
			addButton.setImageResource(R.drawable.picker_attachment_selector_disable);
		}
		else
		{
			addButton.setImageResource(R.drawable.picker_attachment_default);
		}
		
		// Only a second child counts as a panel, and the flags are cleared only when one is
		// removed.
		if (rootLayout.getChildCount() > 1)
		{   
			rootLayout.removeViewAt(1);
			faceShown = false;
			attachShown = false;
		}
	}
	/**
	 * 切换输入法
	 */
	public void hideKeyboard() 
	{
	    InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // toggleSoftInput toggles rather than hides, so it can show the keyboard if it was hidden.
	    im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);		   
	}
	
	private View.OnClickListener onButtonClick = new ChatButtonClickListener(this);
	/**
	 * 刷新显示状态
	 */
	public void refreshState()
	{
		// In limited mode with no network, sets the disabled hint and icons and disables the face
		// and attach buttons; otherwise restores the normal look and enables them.
		if(AppSession.getInstance().isLimitedMode() && !NetworkUtils.isConnected(activity))
		{
			inputEdit.setHint(R.string.chat_send_disabled);
			inputEdit.setHintTextColor(activity.getResources().getColor(R.color.default_hint_gray_inactive));
			addButton.setImageResource(R.drawable.picker_attachment_selector_disable);
			faceButton.setImageResource(R.drawable.picker_face_selector_disable);
			
			addButton.setEnabled(false);
			faceButton.setEnabled(false);
		}
		else
		{
			inputEdit.setHint(R.string.chat_send_private);
			inputEdit.setHintTextColor(activity.getResources().getColor(R.color.default_hint_gray));
			addButton.setImageResource(R.drawable.picker_attachment_selector);
			faceButton.setImageResource(R.drawable.picker_face_selector);
			addButton.setEnabled(true);
			faceButton.setEnabled(true);
		}
	}
}
