package com.zalrinex.android.vcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.account.ChatInputBar;
import com.zalrinex.android.vcard.adapter.MessageChatAdapter;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.ChatMessage;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.GroupInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 聊天界面
 *
 * One-to-one chat with account contactAccountId (tag 0), or group chat groupId. Shows the stored
 * messages of the conversation and marks them read; text goes out through CardManager.sendMessage,
 * files (voice, picked image, video or file) are uploaded first and sent as "kind#url". Reached with
 * INTENT_KEY_ACCOUNT_ID and INTENT_KEY_MESSAGE_TAG_ID; INTENT_CODE_NAME 2006 with
 * INTENT_KEY_TITLE_NAME brings a forwarded content as draft.
 */
public class MessageChatActivity extends BaseActivity {

	private static final int CMD_GROUP_DETAIL = 3031;
	private static final int CMD_UPLOAD_AUDIO = 3020;
	// Picked files are uploaded under the request code of their picker (AttachPanel).
	private static final int REQUEST_PICK_IMAGE = 4301;
	private static final int REQUEST_PICK_VIDEO = 4302;
	private static final int REQUEST_PICK_FILE = 4303;

	long contactAccountId;
	long groupId;
	int messageType;
	int sourceType;
	int intentCode;
	int iconRes;
	String messageContent;
	String draftText;
	String recordFilePath;
	String topTitle;
	boolean voiceInputMode = false;
	boolean morePanelShown = false;

	MessageDataManager messageDao;
	MessageChatAdapter messageAdapter;
	ArrayList<ChatMessage> messages;
	ArrayList<String> resourceItems;
	GroupInfo circleGroup;

	ListView messageListView;
	ChatInputBar chatInputView;
	ImageView iconImage;
	StringListAdapter phoneAdapter;
	Dialog popupDialog;
	Dialog menuDialog;
	ChatMessage selectedMessage;

	Calendar calendar = Calendar.getInstance();
	String timeFormat = "mm:ss";
	TextView recordTimeText;
	Handler handler = new Handler();
	Runnable clockTicker;
	long nextTickTime;
	long recordStartTime;

	ApiUrls urlConfig = AppSession.getInstance().getApiUrls();

	private View textModeButton;
	private View voiceModeButton;
	private View inputContent;
	private Button recordButton;
	private View recordPanel;
	private View cancelHint;
	private MediaRecorder recorder;
	private MessageChatReceiver receiver;
	// The menu entries of the selected message, as resource item indexes.
	private ArrayList<Integer> menuEntries = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		contactAccountId = intent.getLongExtra("INTENT_KEY_ACCOUNT_ID", 0L);
		groupId = intent.getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0L);
		intentCode = intent.getIntExtra("INTENT_CODE_NAME", 0);
		draftText = intent.getStringExtra("INTENT_KEY_TITLE_NAME");
		messageDao = MessageDataManager.getInstance();

		setContentView(R.layout.act_message_chat);
		initTop();

		iconImage = (ImageView) findViewById(R.id.base_top_right_button);
		messageListView = (ListView) findViewById(R.id.message_chat_list);
		textModeButton = findViewById(R.id.message_chat_text_mode);
		voiceModeButton = findViewById(R.id.message_chat_voice_mode);
		inputContent = findViewById(R.id.Relativelayout_content);
		recordButton = (Button) findViewById(R.id.message_chat_record);
		recordPanel = findViewById(R.id.message_chat_record_panel);
		recordTimeText = (TextView) findViewById(R.id.message_chat_record_time);
		cancelHint = findViewById(R.id.message_chat_record_cancel);

		messageAdapter = new MessageChatAdapter(this, new MessageChatAudioListener(this));
		messageListView.setAdapter(messageAdapter);

		chatInputView = new ChatInputBar(this, new MessageChatSendListener(this));
		chatInputView.init(false, findViewById(R.id.message_chat_input));

		View.OnClickListener clickListener = new MessageChatClickListener(this);
		iconImage.setOnClickListener(clickListener);
		textModeButton.setOnClickListener(clickListener);
		voiceModeButton.setOnClickListener(clickListener);
		findViewById(R.id.message_chat_more).setOnClickListener(clickListener);
		voiceModeButton.setOnTouchListener(new MessageChatTouchHintListener(this));
		recordButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		iconRes = groupId > 0L ? R.drawable.default_group_img : android.R.drawable.ic_menu_call;
		updateInputMode();

		if (groupId > 0L) {
			// A group known here shows at once; otherwise it is fetched and saved (3031).
			if (CardDataWriter.getInstance().isGroupCached(groupId)) {
				circleGroup = CardDataWriter.getInstance().getGroupInfo(groupId);
			} else {
				CardManager.getInstance().fetchGroup(groupId, this);
			}
		}

		if (intent.getBooleanExtra("INTENT_KEY_IS_FROM_NETWORK_FAIL", false)) {
			AppUtils.showShortResToast(R.string.text_message_network_unavailable);
		}

		receiver = new MessageChatReceiver(this);
		registerReceiver(receiver, new IntentFilter("ACTION_INTENT_MESSAGE_MAIN"));

		new MessageChatLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// Ends the input bar's position poller.
		chatInputView.positionThread.interrupt();
		if (ValueUtils.isNotNull(recorder)) {
			stopRecording();
		}
		super.onDestroy();
	}

	/**
	 * Reads the conversation from the store, and the title: the group's, or the contact's name
	 * from the card case or from an earlier message. Runs off the main thread.
	 */
	void loadMessages() {
		messages = messageDao.getMessages(contactAccountId, groupId);
		if (ValueUtils.isNotNull(circleGroup)) {
			topTitle = circleGroup.getDisplayTitle();
		} else if (groupId == 0L) {
			BaseUser card = CardCache.getInstance().getContactCard(contactAccountId);
			ChatMessage lastMessage = findLastMessage(this, contactAccountId);
			if (ValueUtils.isNotNull(card)) {
				topTitle = card.getAlias();
			} else if (ValueUtils.isNotNull(lastMessage)) {
				topTitle = lastMessage.getDisplayName();
			}
		}
	}

	void refreshMessageList() {
		messageAdapter.setMessages(messages);
		messageListView.setSelection(messageAdapter.getCount() - 1);
	}

	/**
	 * The conversation is shown: its title is set and it is marked read, and the unread count of
	 * the bottom bar refreshes.
	 */
	void onMessagesLoaded() {
		if (ValueUtils.isNotEmpty(topTitle)) {
			setTopTitle(topTitle);
		}
		messageDao.markSessionRead(contactAccountId, groupId);
		sendBroadcast(new Intent("ACTION_INTENT_NAV_BOTTOM_MESSAGE_COUNT"));
	}

	/**
	 * A message was stored and shown: the message tab refreshes its sessions.
	 */
	void onMessageAdded() {
		messages = new ArrayList<ChatMessage>();
		for (int i = 0; i < messageAdapter.getCount(); i++) {
			messages.add(messageAdapter.getItem(i));
		}
		sendBroadcast(new Intent("ACTION_INTENT_MESSAGE_MAIN"));
	}

	/**
	 * Voice mode shows the hold-to-talk button and the text-mode switch; text mode shows the input.
	 */
	void updateInputMode() {
		if (voiceInputMode) {
			chatInputView.hidePanels();
			ImageLoader.hideSoftInput(this);
			inputContent.setVisibility(View.GONE);
			voiceModeButton.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			textModeButton.setVisibility(View.VISIBLE);
		} else {
			recordButton.setVisibility(View.GONE);
			textModeButton.setVisibility(View.GONE);
			inputContent.setVisibility(View.VISIBLE);
			voiceModeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends content under type (11/12 single, 13/14 group; the second of each pair for a file),
	 * then stores and shows it.
	 */
	void sendMessage(String content, int type, int result) {
		messageContent = content;
		messageType = type;
		// The chat opcode of the request is the message type.
		CardManager.getInstance().sendMessage(
				AppSession.getInstance().createOfflineMessage(contactAccountId, groupId, content, type, result), type);
		new MessageChatBuildTask(this).execute();
	}

	/**
	 * Opens the transmit screen to pick who gets the message (2006); its content comes along.
	 */
	void forwardMessage(ChatMessage message) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_CODE_NAME", 2006);
		intent.putExtra("INTENT_KEY_TITLE_NAME", message.getData());
		AppUtils.startActivity(this, CardcaseTransmitActivity.class, intent);
	}

	/**
	 * Records the voice into a new file of the cache folder and shows the recording clock.
	 */
	void startRecording() {
		recordFilePath = new File(getCacheDir(), "voice_" + ImageLoader.getCurrentTime() + ".amr").getAbsolutePath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordFilePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recordPanel.setVisibility(View.VISIBLE);
		cancelHint.setVisibility(View.GONE);
		clockTicker = new MessageChatClockTicker(this, System.currentTimeMillis());
		handler.post(clockTicker);
	}

	/**
	 * Focuses the message input and shows the keyboard for it; the input bar counts it active.
	 */
	void showKeyboard() {
		chatInputView.inputEdit.requestFocus();
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(chatInputView.inputEdit, InputMethodManager.SHOW_IMPLICIT);
		chatInputView.inputActive = true;
	}

	void stopRecording() {
		try {
			recorder.stop();
		} catch (Exception e) {
			// a recording shorter than the encoder's first frame cannot be stopped cleanly
		}
		recorder.release();
		recorder = null;
		handler.removeCallbacks(clockTicker);
		recordPanel.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				// Back from the group details: a group left or dismissed closes the chat; else
				// the conversation is read again (its records may have been cleared).
				if (resultCode == RESULT_OK && ValueUtils.isNotNull(data)
						&& data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false)) {
					finish();
				} else {
					new MessageChatLoadTask(this).execute();
				}
				break;
			case REQUEST_PICK_IMAGE:
			case REQUEST_PICK_VIDEO:
			case REQUEST_PICK_FILE:
				if (resultCode == RESULT_OK) {
					String path = ImageLoader.getImagePath(data, this);
					String kind = requestCode == REQUEST_PICK_IMAGE ? "image" : requestCode == REQUEST_PICK_VIDEO ? "video" : "file";
					AppUtils.showDialog(this, R.string.progress_sending);
					sendFile(this, requestCode, path, kind);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		if (!super.onCommandCallback2(opcode, data, args)) {
			switch (opcode) {
				case CMD_GROUP_DETAIL:
					circleGroup = JsonUtils.fromJsonObject(data, GroupInfo.class);
					sourceType = circleGroup.getGroupType();
					topTitle = circleGroup.getDisplayTitle();
					setTopTitle(topTitle);
					new MessageChatSaveTask(this).execute();
					break;
				case CMD_UPLOAD_AUDIO:
				case REQUEST_PICK_IMAGE:
				case REQUEST_PICK_VIDEO:
				case REQUEST_PICK_FILE:
					AppUtils.dismissProgress();
					JSONArray fileUrl = data.optJSONArray("fileUrl");
					if (ValueUtils.isNotNull(fileUrl) && fileUrl.length() > 0) {
						String kind = opcode == CMD_UPLOAD_AUDIO ? "audio" : opcode == REQUEST_PICK_IMAGE ? "image"
								: opcode == REQUEST_PICK_VIDEO ? "video" : "file";
						sendMessage(kind + "#" + fileUrl.optString(0), groupId > 0L ? 14 : 12, 0);
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int opcode, int responseCode, String msgInfo) {
		super.onResponseFailAndGetMsgInfo(opcode, responseCode, msgInfo);
		if (opcode != CMD_GROUP_DETAIL) {
			AppUtils.showShortResToast(R.string.message_send_single_failure);
		}
	}

	/**
	 * A tap on a message row: its menu, with the entries its kind allows (see
	 * MessageChatMenuItemClickListener).
	 */
	static void handleItemClick(MessageChatActivity a, int position) {
		a.selectedMessage = a.messageAdapter.getItem(position);
		a.menuEntries.clear();
		// resource items: 0 resend, 1 forward, 2 delete, 3 copy, 4 collect
		if (a.selectedMessage.getSendType() == 0) {
			addEntries(a.menuEntries, 0, 1, 2, 3, 4);
		} else if (a.selectedMessage.getSendType() == 1) {
			addEntries(a.menuEntries, 1, 2, 3, 4);
		} else if ("image".equals(MessageChatAdapter.getContentKind(a.selectedMessage.getData()))) {
			addEntries(a.menuEntries, 0, 1, 2, 4);
		} else {
			return;
		}
		ArrayList<String> labels = new ArrayList<String>();
		for (int entry : a.menuEntries) {
			labels.add(a.resourceItems.get(entry));
		}
		StringListAdapter adapter = new StringListAdapter(a);
		adapter.setItems(labels);
		ListView list = new ListView(a);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new MessageChatMenuItemClickListener(a));
		a.menuDialog = new Dialog(a);
		a.menuDialog.setContentView(list);
		a.menuDialog.show();
	}

	private static void addEntries(ArrayList<Integer> entries, int... items) {
		for (int item : items) {
			entries.add(item);
		}
	}

	/**
	 * Opens an image in the picture viewer; a video or file in the app that shows its URL.
	 */
	static void openContent(MessageChatActivity a, String content) {
		String url = ImageLoader.getImageUrl(MessageChatAdapter.getContentUrl(content), 0);
		if ("image".equals(MessageChatAdapter.getContentKind(content))) {
			Intent intent = new Intent();
			intent.putExtra("INTENT_KEY_USER_HEAD_URL", url);
			AppUtils.startActivity(a, ShowUserHeadActivity.class, intent);
		} else {
			a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/**
	 * The latest stored message received from the account, or null.
	 */
	static ChatMessage findLastMessage(MessageChatActivity a, long accountId) {
		ArrayList<ChatMessage> list = a.messageDao.getMessages(accountId, 0L);
		if (ValueUtils.isNotNull(list)) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getSendType() == 1) {
					return list.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Shows or hides the more (attachment) panel of the input bar; hideKeyboard closes the
	 * keyboard first.
	 */
	static void showMorePanel(MessageChatActivity a, boolean show, boolean hideKeyboard) {
		if (hideKeyboard) {
			ImageLoader.hideSoftInput(a);
		}
		if (show) {
			a.chatInputView.showPanel(2, RelativeLayout.BELOW);
		} else {
			a.chatInputView.hidePanels();
		}
	}

	/**
	 * A chooser of the contact's phone numbers; a tap dials it.
	 */
	static void showPhoneChooser(MessageChatActivity a, ArrayList<String> phones) {
		a.phoneAdapter = new StringListAdapter(a);
		a.phoneAdapter.setItems(phones);
		LinearLayout layout = new LinearLayout(a);
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(a);
		list.setAdapter(a.phoneAdapter);
		list.setOnItemClickListener(new MessageChatItemClickListener(a));
		layout.addView(list);
		Button cancel = new Button(a);
		cancel.setText(R.string.title_cancel);
		cancel.setOnClickListener(new MessageChatDismissListener(a));
		layout.addView(cancel);
		a.popupDialog = new Dialog(a);
		a.popupDialog.setContentView(layout);
		a.popupDialog.show();
	}

	static void resendMessage(MessageChatActivity a, ChatMessage message) {
		CardManager.getInstance().sendMessage(AppSession.getInstance().createOfflineMessage(a.contactAccountId,
				a.groupId, message.getData(), message.getType(), 0), message.getType());
		AppUtils.showShortResToast(R.string.message_sent);
	}

	/**
	 * The sender, send time and content of a message in a dialog.
	 */
	static void showMessageDetail(MessageChatActivity a, ChatMessage message) {
		new AlertDialog.Builder(a).setTitle(message.getDisplayName())
				.setMessage(message.getSendDate() + "\n" + message.getData())
				.setPositiveButton(R.string.title_ok, null).show();
	}

	static void copyMessage(MessageChatActivity a, ChatMessage message) {
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getData()));
		AppUtils.showShortResToast(R.string.chat_copied);
	}

	/**
	 * Keeps a copy of the file of an image, voice, video or file message in the device's download
	 * folder, when the file is on this device.
	 */
	static void collectMessage(MessageChatActivity a, ChatMessage message) {
		String content = message.getData();
		if (ValueUtils.isNotNull(MessageChatAdapter.getContentKind(content))) {
			String path = ImageLoader.getLocalFilePath(MessageChatAdapter.getContentUrl(content));
			File source = new File(path);
			if (source.isFile()) {
				try {
					InputStream in = new FileInputStream(source);
					File target = null;
					OutputStream out = null;
					try {
						File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						folder.mkdirs();
						target = new File(folder, source.getName());
						out = new FileOutputStream(target);
						byte[] buffer = new byte[4096];
						int count;
						while ((count = in.read(buffer)) > 0) {
							out.write(buffer, 0, count);
						}
						out.close();
						out = null;
					} finally {
						if (ValueUtils.isNotNull(out)) {
							try {
								out.close();
							} catch (Exception ignored) {
							}
							target.delete();
						}
						in.close();
					}
					AppUtils.showShortResToast(R.string.chat_collected);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		AppUtils.showShortResToast(R.string.chat_collect_failed);
	}

	/**
	 * Without a network the content is stored and shown but not sent; it can be resent from its
	 * menu.
	 */
	static void saveOfflineMessage(MessageChatActivity a, String content) {
		a.messageContent = content;
		a.messageType = a.groupId > 0L ? 13 : 11;
		new MessageChatBuildTask(a).execute();
		AppUtils.showShortResToast(R.string.text_message_network_unavailable);
	}

	/**
	 * The input bar changed (see MessageChatSendListener): visible is true while its input side is
	 * in use with no panel open, false while a panel is open. The more toggle follows the bar, and
	 * the newest message stays in sight above it.
	 */
	static void setPanelVisible(MessageChatActivity a, boolean visible) {
		a.morePanelShown = !visible;
		a.messageListView.setSelection(a.messageAdapter.getCount() - 1);
	}

	/**
	 * Whether the screen point lies outside the hold-to-talk button.
	 */
	static boolean isTouchOutside(MessageChatActivity a, float x, float y) {
		Rect rect = new Rect();
		a.recordButton.getGlobalVisibleRect(rect);
		return !rect.contains((int) x, (int) y);
	}

	static void setCancelHintVisible(MessageChatActivity a, boolean visible) {
		a.cancelHint.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Uploads the file (opcode given back with the reply) under the chat file category; the reply
	 * sends it as "kind#url".
	 */
	static void sendFile(MessageChatActivity a, int opcode, String path, String kind) {
		if (ValueUtils.isEmpty(path) || !new File(path).isFile()) {
			AppUtils.dismissProgress();
			AppUtils.showShortResToast(R.string.msg_load_file_failed);
			return;
		}
		String fileName = kind + "_" + ImageLoader.getCurrentTime() + "_" + new File(path).getName();
		AppUtils.createRequest(0, new MessageChatUploadCallback(a, fileName, opcode, path));
	}
}
