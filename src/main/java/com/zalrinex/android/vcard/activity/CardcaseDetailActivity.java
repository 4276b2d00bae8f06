/*
 * Shows the cards of one card-case group from CardCache in a swipeable pager, opened at the tapped
 * card. bindCard copies the shown card into the fields that the listeners read (account, website,
 * mails, head image, name and ids) and builds the share text, and every page change calls it
 * again. The large-image dialog, the action menu, the birthday reminder and the info editor all
 * work on the current card or the pager position, so the cards list must stay in pager order. When
 * the editor reports a change, the card is reread from the cache and replaced in place.
 */
package com.zalrinex.android.vcard.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.PageLayout;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.widget.CardDetailsImageView;
import com.zalrinex.android.vcard.widget.CardDetailsMaxImageView;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 名片夹名片详情
 *
 * Shows the cards of the chosen card-case group from the local store (CardCache), opened at the
 * tapped card; swipe between them, open the large image, the card information, the website, mail,
 * share, a birthday reminder and the menu (send, share, edit).
 */
public class CardcaseDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	static final String TAG = "CardcaseDetailActivity";

	/** 当前名片的所有者帐号（名片号），本地联系人为空 */
	String ownerAccount;
	String website;
	/** 邮箱，以逗号分隔 */
	String emails;
	String headUrl;
	String vcardName;
	/**
	 * 0 when the card has no id.
	 */
	long vcardId;
	int contactId;
	long accountId;
	/** 分享内容 */
	ArrayList<String> shareItems;
	StringListAdapter shareAdapter;
	/**
	 * True while the action menu is open; back then closes the menu instead of the screen.
	 */
	boolean popupShowing;

	ViewPager cardPager;
	private ImagePagerAdapter imageAdapter;
	private AsyncImageView headImage;
	private TextView nameText;
	private TextView companyText;
	private ItemPickerPopup menuPopup;
	private Dialog maxImageDialog;
	/**
	 * Kept in pager order, so a list index equals a pager position; onPageSelected, onHeadClick
	 * and onActivityResult rely on this.
	 */
	private final ArrayList<UserCard> cards = new ArrayList<UserCard>();
	private UserCard currentCard;
	private View.OnClickListener clickListener = new DetailViewClickListener(this);

	private void initViews() {
		setContentView(R.layout.act_card_details);
		initTop();
		cardPager = (ViewPager) findViewById(R.id.card_detail_pager);
		headImage = (AsyncImageView) findViewById(R.id.vcard_detail_head);
		nameText = (TextView) findViewById(R.id.card_detail_name);
		companyText = (TextView) findViewById(R.id.card_detail_company);
		headImage.setDefaultImageResId(R.drawable.head_default);

		// Every one of these views goes through the single click listener.
		int[] clickIds = { R.id.card_detail_info, R.id.card_detail_website, R.id.card_detail_action_one,
				R.id.card_detail_action_two, R.id.card_detail_share, R.id.card_detail_birthday,
				R.id.card_detail_mail, R.id.card_detail_coming_soon, R.id.vcard_detail_head,
				R.id.card_detail_head_card, R.id.base_top_right_button };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(clickListener);
		}

		imageAdapter = new ImagePagerAdapter(this);
		cardPager.setAdapter(imageAdapter);
		cardPager.setOnPageChangeListener(this);
	}

	/**
	 * 读取分组中的名片，定位到所点的名片
	 */
	private void loadCards() {
		// Each missing extra defaults to 0.
		long userId = getIntent().getLongExtra("INTENT_KEY_CONTACT_ID", 0L);
		int groupId = getIntent().getIntExtra("INTENT_KEY_CONTACT_GROUP_ID", 0);
		int position = getIntent().getIntExtra("INTENT_KEY_CONTACT_POSITION", 0);

		CardCache cache = CardCache.getInstance();
		int index = -1;
		// Group members without a stored detail are skipped, so index counts only the cards
		// actually added.
		ArrayList<BaseUser> users = cache.getCardsByGroup(groupId);
		if (ValueUtils.isNotNull(users)) {
			for (BaseUser user : users) {
				UserCard card = cache.getCardDetail(user.getUserId());
				if (ValueUtils.isNotNull(card)) {
					// Taken before the add, so it is the position the tapped card will have.
					if (user.getUserId() == userId) {
						index = cards.size();
					}
					cards.add(card);
				}
			}
		}
		// When the tapped card is not among the group's details, its own detail is inserted at the
		// clamped position. For example, position 7 with 3 cards inserts it at 3, the end.
		if (index < 0) {
			UserCard card = cache.getCardDetail(userId);
			if (ValueUtils.isNotNull(card)) {
				index = Math.min(Math.max(position, 0), cards.size());
				cards.add(index, card);
			}
		}
		// No card at all shows a toast and closes the screen.
		if (cards.isEmpty()) {
			AppUtils.showShortResToast(R.string.card_detail_not_found);
			finish();
			return;
		}
		// When the tapped card has no detail anywhere, the screen opens at the position clamped to
		// the last card; for example, position 5 with 3 cards opens card 2.
		if (index < 0) {
			index = Math.min(Math.max(position, 0), cards.size() - 1);
		}
		imageAdapter.setItems(cards);
		cardPager.setCurrentItem(index);
		// The first card is bound directly here rather than through a page-change callback.
		bindCard(cards.get(index));
	}

	/**
	 * 显示名片信息
	 */
	private void bindCard(UserCard card) {
		currentCard = card;
		ownerAccount = card.getVcardNo();
		vcardId = ValueUtils.isNotNull(card.getCardId()) ? card.getCardId() : 0L;
		contactId = card.getContactId();
		accountId = card.getAccountId();
		website = card.getCompanyHome();
		emails = card.getEmail();
		headUrl = card.getHeadImg();
		// Falls back to the alias when the card has no name.
		vcardName = ValueUtils.isNotEmpty(card.getCardName()) ? card.getCardName() : card.getAlias();

		setTopTitle(ValueUtils.isNotEmpty(vcardName) ? vcardName : "");
		nameText.setText(vcardName);
		companyText.setText(card.getCompanyName());
		if (ValueUtils.isNotEmpty(headUrl)) {
			ImageLoader.loadImage(headImage, ImageLoader.getImageUrl(headUrl));
		} else {
			headImage.setImageResource(R.drawable.head_default);
		}

		// The share text joins the non-empty fields in a fixed order with newlines; a card with
		// only a name and a mobile number gives those two lines. When all the fields are empty,
		// shareItems stays an empty list.
		shareItems = new ArrayList<String>();
		StringBuilder text = new StringBuilder();
		for (String value : new String[] { vcardName, card.getJob(), card.getCompanyName(),
				card.getMobileTelphone(), card.getLineTelphone(), card.getEmail(), card.getWorkAddress(),
				card.getCompanyHome() }) {
			if (ValueUtils.isNotEmpty(value)) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(value);
			}
		}
		if (text.length() > 0) {
			shareItems.add(text.toString());
		}
	}

	/**
	 * 名片页
	 */
	final CardDetailsImageView createCardImageView(UserCard card) {
		PageLayout layout = new PageLayout();
		// Orientation 1 on side A gives a vertical page layout.
		layout.setVertical(card.getCardAOrientation() == 1);
		return new CardDetailsImageView(this, card, layout);
	}

	/**
	 * 大图页
	 */
	final CardDetailsMaxImageView createMaxImageView() {
		return new CardDetailsMaxImageView(this);
	}

	/**
	 * 选择分享内容
	 */
	final void showShareChooser(ArrayList<String> items, String title) {
		shareAdapter = new StringListAdapter(this);
		shareAdapter.setItems(items);
		ListView listView = new ListView(this);
		listView.setAdapter(shareAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		new AlertDialog.Builder(this).setTitle(title).setView(listView).show();
	}

	/**
	 * 添加生日提醒：确认后写入日历
	 */
	final void createBirthdayReminder() {
		// The confirmation appears only when the birthday parses; onDialogConfirm parses it again
		// and silently stops on null.
		if (ValueUtils.isNull(parseBirthday())) {
			AppUtils.showShortResToast(R.string.card_detail_no_birthday);
			return;
		}
		DialogClickListener listener = new DialogClickListener(this);
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.card_detail_birthday_confirm, vcardName))
				.setPositiveButton(R.string.ok, listener)
				.setNegativeButton(R.string.cancel, listener)
				.show();
	}

	final void onDialogConfirm() {
		Date birthday = parseBirthday();
		if (ValueUtils.isNull(birthday)) {
			return;
		}
		// The next birthday, every year, all day.
		Calendar date = Calendar.getInstance();
		date.setTime(birthday);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.MONTH, date.get(Calendar.MONTH));
		next.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
		next.set(Calendar.HOUR_OF_DAY, 0);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		if (next.before(Calendar.getInstance())) {
			next.add(Calendar.YEAR, 1);
		}
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.card_detail_birthday_title, vcardName));
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, next.getTimeInMillis());
		intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
		// A yearly recurrence rule, so the one event repeats every year.
		intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
		// Without an app that handles the insert, a toast is shown instead of starting it.
		if (AppUtils.isIntentResolvable(this, intent)) {
			startActivity(intent);
		} else {
			AppUtils.showShortResToast(R.string.card_detail_no_calendar);
		}
	}

	private Date parseBirthday() {
		String birthday = ValueUtils.isNotNull(currentCard) ? currentCard.getBirthday() : null;
		if (ValueUtils.isEmpty(birthday)) {
			return null;
		}
		try {
			// Expects text such as year-month-day with dashes; a text that cannot be parsed gives
			// null, as does an empty one.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 查看名片大图
	 */
	final void onHeadClick() {
		// The dialog and its adapter are built once with the cards list; later openings only move
		// to the current page.
		if (ValueUtils.isNull(maxImageDialog)) {
			maxImageDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			maxImageDialog.setContentView(R.layout.dlg_max_act_card_details);
			ViewPager pager = (ViewPager) maxImageDialog.findViewById(R.id.card_detail_max_pager);
			PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter(this);
			pager.setAdapter(photoAdapter);
			photoAdapter.setItems(cards);
		}
		ViewPager pager = (ViewPager) maxImageDialog.findViewById(R.id.card_detail_max_pager);
		// The large view opens at the same position as the small pager.
		pager.setCurrentItem(cardPager.getCurrentItem());
		maxImageDialog.show();
	}

	/**
	 * 长按名片：显示操作菜单
	 */
	final void onCardLongPress() {
		showMenu();
	}

	/**
	 * 显示操作菜单
	 */
	final void showMenu() {
		// The popup is created once and reused; only its items are rebuilt on each showing.
		if (ValueUtils.isNull(menuPopup)) {
			menuPopup = new ItemPickerPopup(this);
			menuPopup.setDismissOnPick(true);
			menuPopup.setPickListener(new DetailMenuListener(this));
			menuPopup.setOnDismissListener(new PopupDismissListener(this));
		}
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		// Six fixed actions; the edit action is added as a seventh only for a card with an owner
		// account.
		int[] titles = { R.string.menu_send_email, R.string.menu_birthday_reminder, R.string.menu_add_note,
				R.string.menu_set_star, R.string.menu_transmit_card, R.string.menu_share_card };
		for (int title : titles) {
			items.add(new ActionItem(title, getString(title), null));
		}
		// Only a card with an owner account opens in the card editor.
		if (ValueUtils.isNotEmpty(ownerAccount)) {
			items.add(new ActionItem(R.string.menu_edit_card, getString(R.string.menu_edit_card), null));
		}
		menuPopup.setItems(items);
		menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.FILL, 0, 0);
		popupShowing = true;
	}

	final void dismissMenu() {
		if (ValueUtils.isNotNull(menuPopup) && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		// Reset even when the popup was already closed, so back returns to closing the screen.
		popupShowing = false;
	}

	/**
	 * 编辑名片信息（备注页）
	 */
	final void editCardInfo() {
		// Opens the info page on tab index 2 under code 2020; its result comes back as request
		// 1008.
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_VCARD_ID", vcardId);
		intent.putExtra("INTENT_CODE_NAME", 2020);
		intent.putExtra("INTENT_KEY_USER_INFO_INDEX", 2);
		intent.setClass(this, CardcaseDetailUserInfoActivity.class);
		startActivityForResult(intent, 1008);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result that reports an edit reloads the card. It is reread by user id, put at the
		// current pager position and bound again.
		if (requestCode == 1008 && resultCode == RESULT_OK && ValueUtils.isNotNull(data)
				&& data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false)) {
			UserCard card = CardCache.getInstance().getCardDetail(currentCard.getUserId());
			if (ValueUtils.isNotNull(card)) {
				cards.set(cardPager.getCurrentItem(), card);
				imageAdapter.setItems(cards);
				bindCard(card);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (popupShowing) {
			dismissMenu();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// initViews must run first, because loadCards fills the adapter and the pager that it
		// creates.
		loadCards();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside the list are ignored.
		if (position >= 0 && position < cards.size()) {
			bindCard(cards.get(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
