/*
 * Lists the card case as a selectable list and acts on the chosen cards according to the mode read
 * from the intent in onCreate. onCreate wires the list, search box, side bar and category button
 * to helper listeners that receive this activity, then loads the cards with LoadContactsTask.
 * Picks go out either at once (one chat, or the messages sent in onConfirm) or through a server
 * round trip. In the round trip, a group created with 3028 is saved and then fetched with 3031,
 * and only that second reply opens the chat. Progress shown before these requests is dismissed
 * when the matching reply arrives.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.ContactListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model2.GroupInfo;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.SideBar;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 名片传递
 *
 * Picks cards of the card case (A–Z side bar, search, category filter, select all) and, by
 * INTENT_CODE_NAME: 2004 starts a chat with them (one card: a single chat, several: a new group
 * chat, 3028); 2006 does the same carrying a forwarded content (INTENT_KEY_TITLE_NAME) as draft;
 * 431 adds them to the group chat INTENT_KEY_MESSAGE_TAG_ID (3029); 2016 sends them the card
 * INTENT_KEY_VCARD_ID as a message.
 */
public class CardcaseTransmitActivity extends BaseActivity {

	/**
	 * Opcodes of the server replies handled below. 3029 arrives with no result body, so it is
	 * handled in onResponseSuccessAndNoResult.
	 */
	private static final int CMD_GROUP_CREATE = 3028;
	private static final int CMD_GROUP_ADD = 3029;
	private static final int CMD_GROUP_DETAIL = 3031;

	boolean allSelected = false;
	int intentCode;
	long messageTagId;
	View confirmButton;
	ContactListAdapter cardAdapter;
	// The card case list of all groups.
	String groupKey = "";
	ImageView loadingView;
	TextView transmitButton;
	boolean isScrolling = false;
	boolean isAnimating = false;
	SideBar letterSideBar;
	/**
	 * Starts at -1, the id given to the all-cards entry in showGroupDialog, which matches the
	 * label set in onCreate.
	 */
	int selectedGroupId = -1;
	TextView groupView;
	/**
	 * Replaced on each showGroupDialog call with the dialog that call shows.
	 */
	Dialog groupDialog;

	private ListView cardListView;
	private TextView letterOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no code in the intent the screen works as 2004, a plain chat start. The tag id is 0
		// when none is given.
		intentCode = getIntent().getIntExtra("INTENT_CODE_NAME", 2004);
		messageTagId = getIntent().getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0L);

		setContentView(R.layout.act_card_transmit);
		initTop();
		// 2016 and 431 get their own titles; 2004, 2006 and any other code share the choose title.
		setTopTitle(intentCode == 2016 ? R.string.menu_transmit_card
				: intentCode == 431 ? R.string.group_detail_add_member : R.string.transmit_title_choose);

		confirmButton = findViewById(R.id.btn_bottom_confirm);
		cardListView = (ListView) findViewById(R.id.transmit_list);
		transmitButton = (TextView) findViewById(R.id.transmit_empty);
		letterOverlay = (TextView) findViewById(R.id.transmit_overlay);
		letterSideBar = (SideBar) findViewById(R.id.transmit_sidebar);
		groupView = (TextView) findViewById(R.id.transmit_group);
		EditText searchInput = (EditText) findViewById(R.id.transmit_search);

		cardAdapter = new ContactListAdapter(this);
		cardAdapter.setModes(true, false);
		cardListView.setAdapter(cardAdapter);
		// While the adapter holds no rows, including when a filter matches nothing, the list shows
		// this view instead.
		cardListView.setEmptyView(transmitButton);
		cardListView.setOnItemClickListener(new CardcaseTransmitItemClickListener(this));
		cardListView.setOnScrollListener(new ScrollListener(this));
		letterSideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		// Each text change runs the adapter's filter, so the list narrows as the user types.
		searchInput.addTextChangedListener(new SearchTextWatcher(cardAdapter.getFilter()));

		// One listener instance serves the confirm button, the back button and the top-right text.
		CardcaseTransmitClickListener clickListener = new CardcaseTransmitClickListener(this);
		confirmButton.setOnClickListener(clickListener);
		findViewById(R.id.title_left_button).setOnClickListener(clickListener);
		findViewById(R.id.base_top_right_text).setOnClickListener(clickListener);
		groupView.setText(R.string.group_all_cards);
		groupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGroupDialog();
			}
		});

		// Cards load in the background; until they arrive the list is empty and the empty view
		// shows.
		new LoadContactsTask(this).execute();

		// The preference defaults to true, so the prompt shows on every card transmit until the
		// stored value is false.
		if (intentCode == 2016 && PreferenceStore.getInstance().getBoolean("KEY_IS_TRANSMIT_VCARD_PROMPT_SHOW", true)) {
			showPrompt();
		}
	}

	/**
	 * Tells how the card is sent; the box stops the prompt from showing again.
	 */
	private void showPrompt() {
		CheckBox checkBox = new CheckBox(this);
		checkBox.setText(R.string.transmit_prompt_hide);
		// The listener is given the box so the OK button can act on its checked state.
		TransmitPromptListener listener = new TransmitPromptListener(this, checkBox);
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitleResId(R.string.menu_transmit_card).setMessage(getString(R.string.transmit_prompt_message))
				.setCustomView(checkBox).setPositiveButton(R.string.title_ok, listener);
		DialogUtils.showBuiltDialog(builder);
	}

	/**
	 * The category filter: all cards, then each business category.
	 */
	private void showGroupDialog() {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		// Id -1 stands for no category filter, the same value selectedGroupId starts with.
		items.add(new ActionItem(-1, getString(R.string.group_all_cards), null));
		for (ActionItem item : ImageLoader.loadIndustries(this)) {
			// Each category's icon is looked up by its item id and wrapped as a drawable with this
			// activity's resources.
			item.setIcon(new BitmapDrawable(getResources(), ImageLoader.getBusinessIcon(this, item.getItemId())));
			items.add(item);
		}
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitleResId(R.string.title_select_option)
				.setCustomView(CardListViewFactory.getInstance(this).createCardListView(items, new CardcaseSelectListener(this)));
		groupDialog = DialogUtils.showBuiltDialog(builder, true);
	}

	void showFinishConfirm() {
		DialogUtils.showConfirmDialog(this, R.string.title_cancel, R.string.transmit_finish_message, R.string.title_ok,
				R.string.title_cancel, new FinishConfirmListener(this));
	}

	void scrollToSection(int position) {
		cardListView.setSelection(position);
	}

	/**
	 * Shows the letter over the list for a second; from the side bar (position -1) the list also
	 * goes to the first card of that letter.
	 */
	void showLetterOverlay(String letter, int position) {
		// An empty letter leaves the overlay as it is and schedules no hide.
		if (ValueUtils.isEmpty(letter)) {
			return;
		}
		letterOverlay.setText(letter.toUpperCase());
		letterOverlay.setVisibility(View.VISIBLE);
		if (position == -1) {
			// A negative position means no card starts with that letter, and the list stays where
			// it is.
			int first = cardAdapter.findPositionByPrefix(letter);
			if (first >= 0) {
				scrollToSection(first);
			}
		}
		// Each call schedules its own TransmitStateListener after 1000, so quick letter changes
		// queue several of them.
		AppUtils.createRequest(1000, new TransmitStateListener(this));
	}

	void hideOverlay() {
		letterOverlay.setVisibility(View.GONE);
		letterSideBar.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * One card opens a single chat with its owner; several start a group chat (3028).
	 */
	void transmitCards(ArrayList<BaseUser> cards) {
		// A null or empty selection gets a toast and nothing is sent.
		if (ValueUtils.isEmpty(cards)) {
			AppUtils.showShortResToast(R.string.transmit_select_contacts);
		} else if (cards.size() == 1) {
			// A single card opens the chat directly with its owner's account id and tag 0L, with
			// no server request.
			openChat(cards.get(0).getAccountId(), 0L);
		} else {
			AppUtils.showDialog(this, R.string.progress_sending);
			// The reply comes back to onCommandCallback2 as 3028; the progress dialog stays up
			// until the later 3031 reply.
			CardManager.getInstance().shareCards(cards, this);
		}
	}

	/**
	 * Sends the card INTENT_KEY_VCARD_ID to each chosen card's owner, as a text message.
	 */
	void onConfirm() {
		ArrayList<BaseUser> cards = cardAdapter.getSelectedItems();
		if (ValueUtils.isEmpty(cards)) {
			AppUtils.showShortResToast(R.string.transmit_select_contacts);
			return;
		}
		// A missing extra gives id 0L, and a card not found in CardCache stops the send with a
		// toast.
		BaseUser card = CardCache.getInstance().getCard(getIntent().getLongExtra("INTENT_KEY_VCARD_ID", 0L));
		if (ValueUtils.isNull(card)) {
			AppUtils.showShortResToast(R.string.msg_load_file_failed);
			return;
		}
		// A null company or job becomes an empty string, so the formatted text shows a blank
		// rather than the word null. For example, alias A with no company and job J fills the
		// format with A, empty and J.
		String text = getString(R.string.transmit_card_text, card.getAlias(), ValueUtils.isNull(card.getCompanyName()) ? ""
				: card.getCompanyName(), ValueUtils.isNull(card.getJob()) ? "" : card.getJob());
		for (BaseUser target : cards) {
			// Each chosen card gets its own offline message, addressed to its account id with tag
			// 0L; the same text goes to all of them.
			CardManager.getInstance().sendMessage(
					AppSession.getInstance().createOfflineMessage(target.getAccountId(), 0L, text, 11, 0), 11);
		}
		// The toast and finish follow right after the sendMessage calls; no reply is awaited here.
		AppUtils.showShortResToast(R.string.message_sent);
		finish();
	}

	/**
	 * Removes the stored conversation of account accountId in chat tagId.
	 */
	void deleteRecord(long tagId, long accountId) {
		// The store takes the account id first and the tag id second, the reverse of this method's
		// parameters.
		MessageDataManager.getInstance().deleteMessageSession(accountId, tagId);
	}

	private void openChat(long accountId, long tagId) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_ACCOUNT_ID", accountId);
		intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", tagId);
		// The mode and the caller's INTENT_KEY_TITLE_NAME go on to the chat unchanged; for 2006
		// that extra holds the forwarded content.
		intent.putExtra("INTENT_CODE_NAME", intentCode);
		intent.putExtra("INTENT_KEY_TITLE_NAME", getIntent().getStringExtra("INTENT_KEY_TITLE_NAME"));
		AppUtils.startActivity(this, MessageChatActivity.class, intent);
		// The picker closes once the chat is started, so pressing back in the chat does not return
		// here.
		finish();
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		// Opcodes are handled here only when the base class did not handle them.
		if (!super.onCommandCallback2(opcode, data, args)) {
			switch (opcode) {
				case CMD_GROUP_CREATE:
					// args[0] is the request sent; the new group and its members are kept here, then
					// the server's copy of the group, with its creator and label, is fetched (3031).
					long groupId = data.optLong("messageGroupId");
					// shareCards must pass the request it sent as args[0], or this cast fails.
					CardDataWriter.getInstance().save(groupId, (EnterpriseMemberRequest) args[0]);
					CardManager.getInstance().fetchGroup(groupId, this);
					break;
				case CMD_GROUP_DETAIL:
					GroupInfo group = JsonUtils.fromJsonObject(data, GroupInfo.class);
					CardDataWriter.getInstance().saveGroup(group);
					// Ends the progress dialog shown in transmitCards, then opens the new group's
					// chat with account 0L and the group id.
					AppUtils.dismissProgress();
					openChat(0L, group.getGroupId());
					break;
				default:
					break;
			}
		}
		// Reports true for every opcode, whether or not a case matched.
		return true;
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		// Adding members ends here: the server returns success with no body, and the screen closes
		// after the toast.
		if (opcode == CMD_GROUP_ADD) {
			AppUtils.dismissProgress();
			AppUtils.showShortResToast(R.string.message_sent);
			finish();
		}
	}
}
