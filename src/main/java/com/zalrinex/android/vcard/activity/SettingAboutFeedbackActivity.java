/*
 * Feedback screen that keeps a conversation through a feedback agent library. It shows the replies
 * in a scrolling text and takes new content plus an optional contact. onCreate builds the views,
 * then creates the agent, conversation and user info, and syncs. Any exception during creation
 * closes the screen. submitFeedback checks the input and disables the send button.
 * saveFeedbackInput then adds the reply, syncs through FeedbackSyncListener and stores the contact
 * as a digits-only "qq" value or an "email" value. A failure response re-enables the button, and a
 * success response leaves the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingAboutFeedbackActivity extends BaseActivity {

	Button sendFeedback; 
	
    private EditText contactEdit;

    private EditText contentEdit; 
    
    private TextView replyText; 
    
    private LinearLayout replyLayout;

    private View.OnClickListener clickListener = new FeedbackClickListener(this);
    
    private LinearLayout contentLayout;
    
    private FeedbackAgent feedbackAgent;
    
    private Conversation conversation;
    
    private UserInfo userInfo;
    
	private void initViews() {
		setContentView(R.layout.activity_about_feedback);
		
		super.initTop();
		
		super.setTopTitle(R.string.title_setting_help_feedback);
		
		contentEdit = (EditText) findViewById(R.id.feedback_user_content_edit);
		contactEdit = (EditText) findViewById(R.id.feedback_user_contac_edit);
		
		sendFeedback = (Button) findViewById(R.id.send_feedback_btn);
		sendFeedback.setOnClickListener(clickListener);
		
		replyText = (TextView) super.findView(R.id.feedback_msg_txt);
		replyText.setMovementMethod(ScrollingMovementMethod.getInstance());
		replyLayout = (LinearLayout) super.findView(R.id.feedback_reply_layout);
		contentLayout = (LinearLayout) super.findView(R.id.feedback_content_layout);
	}

	/**
	 * Compiles the pattern on every call. The user part allows letters, digits, underscore, hyphen
	 * and dot. The domain is either dotted labels or a bracketed three-part numeric prefix. The
	 * ending is 2 to 4 letters or 1 to 3 digits, with an optional closing bracket.
	 */
	private boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
	    Matcher matcher = pattern.matcher(email);
	    boolean isValid = matcher.matches();
		return isValid;
	}
	
	/**
	 * Returns right after finish when setup throws, so syncConversation never runs with a null
	 * conversation.
	 */
	private void initFeedback() {
		try {
			feedbackAgent = new FeedbackAgent(this);
			conversation = feedbackAgent.getDefaultConversation();
			userInfo = feedbackAgent.getUserInfo();
		}catch (Exception ex) {
			ex.printStackTrace();
			finish();
			return;
		}
		
		syncConversation();
	}
	
	/**
	 * The pattern matches any run of digits, including the empty string: "12345" matches and "12a"
	 * does not. Callers first check that the contact is not empty.
	 */
	private boolean isQqNumber(String contact) {
		Pattern pattern = Pattern.compile("[0-9]*");
	    Matcher matcher = pattern.matcher(contact);
	    return matcher.matches();
	}
	
	final void scrollReplyToBottom() {
		// The content height is lines times line height. For example, 20 lines of 30 px give 600
		// px. In a 400 px view it scrolls to 200, showing the last lines. When the content fits,
		// nothing scrolls.
		final int scrollAmount = replyText.getLineCount() * replyText.getLineHeight();
		if (scrollAmount > replyText.getHeight()) {
			replyText.scrollTo(0, scrollAmount - replyText.getHeight());
		}
	}
	
	/**
	 * Joins all replies into one text. Each reply is prefixed with the developer label when its
	 * type is "dev_reply" and with the user label otherwise. When there is at least one reply, the
	 * reply area is shown and the content block's top margin is set to 0. With no replies, the
	 * reply area is hidden.
	 */
	final void refreshReplies() {
		int replyCount = conversation.getReplyList().size();
		
		if (replyCount > 0) {
			Reply reply;
			StringBuffer buffer = new StringBuffer();
			String devReply = getResources().getString(R.string.feedback_dev_reply);
			String userReply = getResources().getString(R.string.feedback_user_reply);
			for (int i = 0; i < replyCount; i++) {
				 reply = conversation.getReplyList().get(i);
				 
			        // A newline goes only between entries, never before the first one.
			        if (ValueUtils.isNotEmpty(buffer)) {
			        	buffer.append("\n");
			        }
			        
			        if ("dev_reply".equals(reply.type)) {
			        	buffer.append(devReply);
			        } else {
			        	buffer.append(userReply);
			        }
			        buffer.append(reply.content);
			      
			        
			}
			replyText.setText(buffer);
			
			replyLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			params.topMargin = 0;
			contentLayout.setLayoutParams(params);
		} else {
			replyLayout.setVisibility(View.GONE);
		}
	}
	
    /**
     * The content check uses the trimmed text, so whitespace-only input is rejected. A contact is
     * optional, but when given it must pass the email pattern or be all digits.
     */
    final void submitFeedback() {
		    String content = contentEdit.getText().toString().trim();
            if (ValueUtils.isEmpty(content)) {
                AppUtils.showShortResToast(R.string.msg_err_feedback_content);
                return;
            }
            if (!AppSession.getInstance().isLoggedIn()) {
                AppUtils.showShortResToast(2131165919);
                return;
            }
            String contact = contactEdit.getEditableText().toString();
            if (ValueUtils.isNotEmpty(contact) && !isValidEmail(contact) && !isQqNumber(contact)) {
            	AppUtils.showShortResToast(R.string.msg_err_feedback_contact);
                return;
            }

            // The button stays disabled until onResponseFailAndGetMsgInfo enables it again.
            ImageLoader.setButtonEnabled(sendFeedback, false);
            saveFeedbackInput();
    }
    
	/**
	 * Saves the untrimmed content and clears the field before the sync. The contact is stored
	 * under "qq" when all digits, otherwise under "email" when it matches the pattern. A contact
	 * matching neither still replaces the user info's contact map. Missing user info or a missing
	 * map is created first.
	 */
	private void saveFeedbackInput() {
        // 反馈的内容 
		String content = contentEdit.getEditableText().toString();
		
		contentEdit.getEditableText().clear();
		
		if (ValueUtils.isNotEmpty(content)) {
			conversation.addUserReply(content);
			syncConversation();
		}
		
        // 用户联系方式 
        String contact = contactEdit.getEditableText().toString();
        if (ValueUtils.isNotEmpty(contact)) {
        	if (ValueUtils.isNull(userInfo)) {
        		userInfo = new UserInfo();
        	}
        	
        	Map<String, String> contactMap = userInfo.getContact();
        	if (ValueUtils.isNull(contactMap)) {
        		contactMap = new HashMap<String, String>();
        	}
        	
        	if (isQqNumber(contact)) {
        		contactMap.put("qq", contact);
        	} else {
        		if (isValidEmail(contact)) {
        			contactMap.put("email", contact);
        		}
        	}
        	
        	userInfo.setContact(contactMap);
        	feedbackAgent.setUserInfo(userInfo);  
        	contactEdit.getEditableText().clear();
        }
    }
    
    /**
     * The listener receives this activity, through which the sync result reaches the screen.
     */
    private void syncConversation() {
    	conversation.sync(new FeedbackSyncListener(this));
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initFeedback();
	}

	/**
	 * Re-enables sending so the user can retry, and shows the server text.
	 */
	@Override
	protected void onResponseFailAndGetMsgInfo(int requestCode, int responseCode, String info) {
		ImageLoader.setButtonEnabled(sendFeedback, true);
		AppUtils.showShortToast(info);
	}

	/**
	 * Confirms success and leaves the screen through the normal back handling.
	 */
	@Override
	protected void onResponseSuccessAndNoResult(int requestCode) {
		AppUtils.showShortResToast(R.string.msg_info_feedback_success);
		onBackPressed();
	}
}
