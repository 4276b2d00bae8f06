/*
 * Shows the user's card case: a searchable, letter-indexed list of saved cards, an optional header
 * of enterprise rows, a side list of groups, and popups and dialogs for sorting, multi-select
 * actions, deleting, sharing and moving cards between groups. onCreate calls initViews, which
 * wires every view and listener and ends with loadData; loadData fills the group list from
 * CardCache and selects the all-cards view (-10). selectGroup refills cardAdapter from CardCache,
 * then reloadCards adds or removes the enterprise header built from MemberCache. Fields such as
 * selectedCards, selectedCard and selectedPosition are set just before a dialog is shown, so they
 * hold the target for whichever listener fires next. Server replies arrive in onCommandCallback2
 * and child results in onActivityResult, and both can lead to refreshData.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.CardListAdapter;
import com.zalrinex.android.vcard.adapter.ContactListAdapter;
import com.zalrinex.android.vcard.adapter.SimpleListAdapter;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.FilterItem;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SideBar;
import com.zalrinex.android.vcard.widget.TextLengthInputFilter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uses BaseActivity helpers such as initTop, findView, showUseExplain and onCommandCallback2, and
 * expects FunctionTabActivity as its parent, because getParent() is cast to it to reach its
 * rootLayout.
 */
public class CardcaseActivity extends BaseActivity {

    private ImageView expandArrow, menuIcon;
    ListView cardListView;
    private ListView groupListView;
    EditText searchInput;
    SideBar sideBar;
    ResizableDialog menuDialog;
    private ResizableDialog addContactDialog, deleteDialog, stringListDialog;
    private PopupWindow morePopup;
    private TextView letterOverlay, emptyView;
    public TextView allTabText, groupTabText;
    public WindowManager windowManager;
    /**
     * toggleSortPopup reads isSortPopupShowing to decide whether to show or dismiss the sort
     * popup; showSortPopup sets it to true.
     */
    boolean isTabSelected = false, isSortPopupShowing = false;
    boolean isRefreshing = false;
    boolean isScrolling = false, isLetterShowing = false, isAllSelected = false;
    boolean isDataChanged = false;
    /**
     * allGroups feeds the side group list through tabAdapter, while favorites is the list offered
     * by the group picker in showGroupDialog.
     */
    ArrayList<FilterItem> allGroups, favorites;

    SimpleListAdapter groupAdapter;
    private LinearLayout filterLayout;
    private RelativeLayout rootLayout;

    private ItemPickerPopup sortPopup;
    private ArrayList<ActionItem> sortItems;

    CardListAdapter tabAdapter;
    ContactListAdapter cardAdapter;
    /**
     * Enterprise entries shown as header rows; loadData starts it empty and reloadCards replaces
     * it with the MemberCache contents.
     */
    ArrayList<EnterpriseGroup> cardList;
    private LinearLayout headerLayout;

    private ArrayList<ActionItem> menuItems;
    /**
     * -10 is the id that updateTabs(true) and loadData pass to selectGroup for the all-cards view;
     * the value is also sent to the detail screen and removed from the group picker.
     */
    int selectedGroupId = -10;
    /**
     * Option positions to disable in the card options menu; loadData fills them, with position 4
     * for singleSelectTypes and 4 through 7 for multiSelectTypes.
     */
    private ArrayList<Integer> singleSelectTypes = new ArrayList<Integer>();
    private ArrayList<Integer> multiSelectTypes = new ArrayList<Integer>();

    StringListAdapter stringListAdapter;


    /**
     * Builds the layout and attaches every listener before loadData runs, because loadData reaches
     * selectGroup, which needs cardAdapter, emptyView and cardListView to exist already.
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        // rootLayout is kept as the anchor for the sort popup and the bottom toolbar popup.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_cardcase, null);
        setContentView(rootLayout);

        // 顶部栏视图初始化及设置
        initTop();
        setTopTitle(R.string.action_cardcase);
        setTopBackButtonVisibility(View.GONE);
        setTopTitleClickable(false);

        expandArrow = (ImageView) findView(R.id.image_expand);
        expandArrow.setImageResource(R.drawable.image_expand_up);
        expandArrow.setVisibility(View.VISIBLE);

        menuIcon = (ImageView) findViewById(R.id.image_menu);
        menuIcon.setImageResource(R.drawable.image_menu_button);
        menuIcon.setVisibility(View.VISIBLE);

        searchInput = (EditText) findViewById(R.id.input_search);

        allTabText = (TextView) findViewById(R.id.text_all);
        groupTabText = (TextView) findViewById(R.id.text_custom);
        groupListView = (ListView) findViewById(R.id.list_tabs);

        cardListView = (ListView) findViewById(R.id.list_cards);
        cardListView.setDivider(null);
        cardListView.setDividerHeight(0);
        emptyView = (TextView) findViewById(R.id.text_empty);
        // The ListView shows emptyView in its own place whenever cardAdapter has no rows.
        cardListView.setEmptyView(emptyView);
        emptyView.setText(R.string.prompt_empty);

        filterLayout = (LinearLayout) findView(R.id.layout_filter);

        groupTabText.setOnClickListener(tabClickListener);
        allTabText.setOnClickListener(tabClickListener);
        menuIcon.setOnClickListener(tabClickListener);
        expandArrow.setOnClickListener(tabClickListener);
        ((ImageView) findView(R.id.image_confirm)).setOnClickListener(tabClickListener);

        tabAdapter = new CardListAdapter(this, false);
        groupListView.setAdapter(tabAdapter);
        groupListView.setOnItemClickListener(new CardcaseGroupItemClickListener(this));

        cardAdapter = new ContactListAdapter(this);
        cardAdapter.setSelectionListener(new CardcaseIntListener(this));
        cardListView.setAdapter(cardAdapter);
        cardListView.setOnItemClickListener(new CardcaseListItemClickListener(this));
        cardListView.setOnItemLongClickListener(new CardcaseListItemLongClickListener(this));
        cardListView.setOnScrollListener(new CardcaseScrollListener(this));
        // Each change to the search text runs through cardAdapter's Filter, so the search narrows
        // the current group's cards without reloading from the cache.
        searchInput.addTextChangedListener(new SearchTextWatcher(cardAdapter.getFilter()));
        sideBar = (SideBar) findViewById(R.id.layout_side);
        // windowManager must be set before showLetterOverlay, which adds the overlay only when
        // windowManager is not null.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        showLetterOverlay();
        sideBar.setOnTouchingLetterChangedListener(new CardcaseSearchListener(this));

        // 显示首次使用提示信息
        int loginCount = PreferenceStore.getInstance().getInt("KEY_LOGIN_COUNT_CARDCASE", 0);
        if (loginCount == 0) {
            // The cast throws ClassCastException if this activity is hosted by any parent other
            // than FunctionTabActivity.
            showUseExplain(2013, loginCount, ((FunctionTabActivity) getParent()).rootLayout);
        }

        loadData();
    }

    /**
     * With true, clears the group highlight (position -1), shows all cards and styles the All tab
     * as selected; with false, it only restyles the All tab as unselected and leaves the list as
     * it is.
     */
    void updateTabs(boolean isAll) {
        if (isAll) {
            tabAdapter.setSelectedPosition(-1);
            selectGroup(-10);
            allTabText.setBackgroundResource(R.drawable.image_left_tab_selected);
            allTabText.setTextColor(getResources().getColor(R.color.common_action_green));
        } else {
            allTabText.setBackgroundColor(getResources().getColor(R.color.common_light_gray));
            allTabText.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    /**
     * Runs once from initViews, which matters because the option-type lists are appended to rather
     * than cleared, so a second call would add duplicate entries.
     */
    private void loadData() {
        cardList = new ArrayList<EnterpriseGroup>();
        allGroups = CardCache.getInstance().getGroups(true);
        favorites = CardCache.getInstance().getAllGroups();

        // The All tab label is formatted with the total card count from CardCache.
        allTabText.setText(ImageLoader.formatString(getString(R.string.text_tab_all), CardCache.getInstance().getTotalCount()));
        tabAdapter.replaceCards(allGroups);

        selectGroup(-10);

        multiSelectTypes.add(4);
        multiSelectTypes.add(5);
        multiSelectTypes.add(6);
        multiSelectTypes.add(7);

        singleSelectTypes.add(4);

        // menuItems are needed by showMenuDialog, so that dialog works only after loadData has
        // run.
        menuItems = ImageLoader.getPickerItems();
    }

    /**
     * The header is changed only when MemberCache returns enterprises: for the all view (-10) it
     * is refreshed if already attached or attached if not, and for any other group it is removed.
     * With an empty list the header is left as it was.
     */
    private void reloadCards(long groupId) {
        cardList = MemberCache.getInstance().getMembers();

        if (!ValueUtils.isEmpty(cardList)) {
            if (-10L == groupId) {
                if (cardListView.getHeaderViewsCount() > 0) {
                    refreshCardList();
                } else {
                    // The adapter is removed and set again around addHeaderView because older
                    // Android releases reject addHeaderView once an adapter is set.
                    cardListView.setAdapter(null);
                    cardListView.addHeaderView(getHeaderView());
                    cardListView.setAdapter(cardAdapter);
                }
            } else {
                if (cardListView.getHeaderViewsCount() > 0) {
                    cardListView.removeHeaderView(headerLayout);
                }
            }
        }
    }

    /**
     * Uses request code 1006; onActivityResult forces a reload when this screen returns
     * RESULT_CANCELED.
     */
    void openCardDetail(long cardId, int position) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_CONTACT_ID", cardId);
        intent.putExtra("INTENT_KEY_CONTACT_GROUP_ID", selectedGroupId);
        intent.putExtra("INTENT_KEY_CONTACT_POSITION", position);
        intent.setClass(this, CardcaseDetailActivity.class);
        startActivityForResult(intent, 1006);
    }

    /**
     * onCardClick calls this with message tag 0 and the network-fail flag false.
     */
    final void openChat(long accountId, long messageTagId, boolean isFromNetworkFail) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CODE_NAME", 2013);
        intent.putExtra("INTENT_KEY_ACCOUNT_ID", accountId);
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", messageTagId);
        intent.putExtra("INTENT_KEY_IS_FROM_NETWORK_FAIL", isFromNetworkFail);
        AppUtils.startActivity(this, MessageChatActivity.class, intent);
    }


    /**
     * 刷新列表头部的企业条目。
     */
    private void refreshCardList() {
        // Child 0 is the title that getHeaderView adds, so only the rows after it are removed
        // before rebuilding; with a title and 3 rows the count is 4 and 3 views are removed from
        // index 1. headerLayout must already exist, which holds because the only callers are
        // getHeaderView and the branch of reloadCards that runs when a header is attached.
        headerLayout.removeViews(1, headerLayout.getChildCount() - 1);

        int size = cardList.size();
        EnterpriseGroup card;
        CardcaseViewHolder holder;
        View item;
        String description;
        long cardId;
        // i and j advance together, so j always equals i.
        for (int i = 0, j = 0; i < size; i++, j++) {
            card = cardList.get(i);
            item = createCardItemView();
            holder = (CardcaseViewHolder) item.getTag();
            // The left padding uses the same dimension that toggleFilter applies when the filter
            // is hidden, and toggleFilter later rewrites this padding on every toggle.
            holder.container.setPadding((int) getResources().getDimension(2131493578), 0, (int) getResources().getDimension(R.dimen.padding_side), 0);
            // The divider is made visible on every row except the last; with 3 enterprises, rows 0
            // and 1 get it.
            if (j < size - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.nameText.setText(card.getEnterpriseName());
            description = card.getEnterpriseAbout();

            // An empty description is replaced with the "none" label so the row never shows a
            // blank line.
            if (ValueUtils.isEmpty(description)) {
                description = getString(R.string.text_label_none);
            }
            holder.companyText.setText(description);
            holder.titleText.setText(getString(R.string.text_member_count) + card.getMemberCount());

            cardId = card.getEnterpriseId();
            // Each row's listener keeps its own enterprise id, so clicks do not depend on the
            // row's position.
            item.setOnClickListener(new CardcaseEnterpriseClickListener(this, cardId));
            headerLayout.addView(item);
        }
    }

    /**
     * 创建企业条目视图。
     *
     * @return 企业条目视图。
     */
    private View createCardItemView() {
        // The holder is stored as the view's tag so that refreshCardList and toggleFilter can
        // reach the child views later without calling findViewById again.
        CardcaseViewHolder holder = new CardcaseViewHolder(this);
        View item = getLayoutInflater().inflate(R.layout.view_enterprise_list_item, null);
        holder.container = (RelativeLayout) item.findViewById(R.id.layout_container);
        holder.avatar = (ImageView) item.findViewById(R.id.image_avatar);
        holder.nameText = (TextView) item.findViewById(R.id.text_name);
        holder.companyText = (TextView) item.findViewById(R.id.text_enterprise);
        holder.titleText = (TextView) item.findViewById(R.id.text_title);
        holder.divider = item.findViewById(R.id.view_divider);
        item.setTag(holder);
        return item;
    }

    /**
     * headerLayout is created once, with the title at index 0, and reused afterwards, so
     * removeHeaderView in reloadCards gets the same instance that was added. Every call rebuilds
     * the enterprise rows.
     */
    private View getHeaderView() {
        if (ValueUtils.isNull(headerLayout)) {
            headerLayout = new LinearLayout(this);
            headerLayout.setOrientation(LinearLayout.VERTICAL);

            TextView nameHeader = (TextView) getLayoutInflater().inflate(R.layout.view_text_list_header, null);
            nameHeader.setText(R.string.text_enterprises);
            nameHeader.setPadding((int) getResources().getDimension(2131493578), 0, 0, 0);
            headerLayout.addView(nameHeader);
        }

        refreshCardList();
        return headerLayout;
    }

    /**
     * The letter bubble is a separate application window that can neither take focus nor receive
     * touches, so it floats over the list without stealing input. It starts hidden, and
     * showLetterHint makes it visible.
     */
    private void showLetterOverlay() {
        int type = WindowManager.LayoutParams.TYPE_APPLICATION;
        if (ValueUtils.isNull(letterOverlay)) {
            letterOverlay = new TextView(this);
            letterOverlay.setTextAppearance(getBaseContext(), R.style.hint_label);
            letterOverlay.setGravity(Gravity.CENTER);
            letterOverlay.setBackgroundResource(R.drawable.image_letter_hint);

        }
        letterOverlay.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        // isOverlayAdded is set before addView, so the view is added at most once; a failed
        // addView is only logged and is not retried.
        if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterOverlay) && ValueUtils.isNull(letterOverlay.getParent()) && !isOverlayAdded) {
            isOverlayAdded = true;
            try {
                windowManager.addView(letterOverlay, lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isOverlayAdded = false;

    final void toggleSortPopup() {
        if (isSortPopupShowing) {
            dismissSortPopup();
        } else {
            showSortPopup();
        }
    }

    /**
     * The popup and its listeners are built once; each later call sets sortItems again and shows
     * the popup filling rootLayout.
     */
    private void showSortPopup() {
        if (ValueUtils.isNull(sortPopup)) {
            sortPopup = new ItemPickerPopup(getBaseContext());
            sortPopup.setDismissOnPick(true);
            sortPopup.setPickListener(new CardcaseMenuSelectListener(this));
            sortItems = ImageLoader.getMenuItems(getBaseContext(), true);
            sortPopup.setOnDismissListener(new CardcasePopupDismissListener(this));
        }

        sortPopup.setItems(sortItems);
        sortPopup.showAtLocation(rootLayout, Gravity.FILL, 0, 0);
        isSortPopupShowing = true;
    }

    /**
     * Returns true only when an open popup was dismissed, which lets onBackPressed treat the back
     * press as used up.
     */
    private boolean dismissSortPopup() {
        if (ValueUtils.isNotNull(sortPopup) && sortPopup.isShowing()) {
            sortPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    boolean isBottomPopupShowing = false;

    /**
     * The dialog is built on the first call from menuItems and shown again on later calls, so the
     * options it shows never change after that.
     */
    final void showMenuDialog() {
        if (ValueUtils.isNull(menuDialog)) {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            builder.setTitleResId(R.string.title_select_option).setIcon(R.drawable.image_dialog_logo).
                    setCustomView(CardListViewFactory.getInstance(this).createCardListView(menuItems, new CardcaseSortSelectListener(this)));
            menuDialog = DialogUtils.showBuiltDialog(builder, DialogUtils.getDialogWidth(), DialogUtils.getDialogHeight(), true);
        } else {
            menuDialog.show();
        }
    }

    Button countButton, deleteButton;
    private Button shareButton, exportButton;

    /**
     * Switches into multi-select mode: the menu icon becomes a cancel icon, the toolbar is created
     * once and shown at the bottom, the count is reset, and cardAdapter gets check boxes.
     * updateBottomCount needs the buttons created here, so it must not run before this method has
     * run once.
     */
    final void showBottomPopup() {
        menuIcon.setImageResource(R.drawable.image_cancel);
        isBottomPopupShowing = true;
        if (ValueUtils.isNull(morePopup)) {
            View view = getLayoutInflater().inflate(R.layout.view_cardcase_tools, null);
            morePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ImageLoader.getDimensionPx(getBaseContext(), R.dimen.footer_height));
            countButton = (Button) view.findViewById(R.id.button_count);
            deleteButton = (Button) view.findViewById(R.id.button_delete);
            shareButton = (Button) view.findViewById(R.id.button_send);
            exportButton = (Button) view.findViewById(R.id.button_more);
            deleteButton.setTextColor(getResources().getColor(R.color.common_light_red));
            CardcaseToolbarClickListener clickListener = new CardcaseToolbarClickListener(this);
            countButton.setOnClickListener(clickListener);
            deleteButton.setOnClickListener(clickListener);
            exportButton.setOnClickListener(clickListener);
            shareButton.setOnClickListener(clickListener);
            morePopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
            morePopup.setOutsideTouchable(false);
            morePopup.setOnDismissListener(new CardcaseMorePopupDismissListener(this));
        }
        morePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        // Setting a count of 0 also disables the count, share and export buttons until something
        // is checked.
        updateBottomCount(0);
        exportButton.setText(R.string.action_done);
        cardAdapter.setCheckable(true);
    }

    /**
     * Returns true only when an open toolbar was dismissed; in that case it also leaves
     * multi-select mode through resetBottomPopup.
     */
    final boolean hideBottomPopup() {
        boolean dismissed = false;
        if (ValueUtils.isNotNull(morePopup) && morePopup.isShowing()) {
            isBottomPopupShowing = false;
            morePopup.dismiss();
            resetBottomPopup();
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * Undoes showBottomPopup's changes to the menu icon, the count and the adapter's checkable
     * mode.
     */
    final void resetBottomPopup() {
        menuIcon.setImageResource(R.drawable.image_menu_button);
        updateBottomCount(0);
        cardAdapter.setCheckable(false);
    }

    /**
     * Showing the filter removes the indent from list items and moves header rows left to
     * padding_side; hiding it restores the indent and the other dimension. The right padding stays
     * the same in both cases.
     */
    final void toggleFilter() {
        int marginLeft, marginRight;
        if (filterLayout.getVisibility() == View.GONE) {
            filterLayout.setVisibility(View.VISIBLE);
            expandArrow.setImageResource(R.drawable.image_expand_down);
            cardAdapter.setIndented(false);
            marginLeft = (int) getResources().getDimension(R.dimen.padding_side);
        } else {
            filterLayout.setVisibility(View.GONE);
            expandArrow.setImageResource(R.drawable.image_expand_up);
            cardAdapter.setIndented(true);
            marginLeft = (int) getResources().getDimension(2131493578);
        }

        if (ValueUtils.isNotNull(headerLayout)) {
            TextView nameHeader = (TextView) headerLayout.getChildAt(0);
            marginRight = (int) getResources().getDimension(2131493578);
            CardcaseViewHolder holder;
            // Starts at 1 to skip the title, which gets only a left padding.
            for (int i = 1, count = headerLayout.getChildCount(); i < count; i++) {
                holder = (CardcaseViewHolder) headerLayout.getChildAt(i).getTag();
                holder.container.setPadding(marginLeft, 0, marginRight, 0);
            }

            nameHeader.setPadding(marginLeft, 0, 0, 0);
        }
    }

    /**
     * The dialog is built once around one EditText with a length filter, whose width follows the
     * dialog width minus the large spacing; both buttons share a listener that holds that
     * EditText.
     */
    final void showNameDialog() {
        if (ValueUtils.isNull(addContactDialog)) {
            View dialog = getLayoutInflater().inflate(R.layout.view_member_name_dialog, null);
            EditText nameInput = (EditText) dialog.findViewById(R.id.input_name);
            final int maxSize = 10;
            nameInput.setFilters(new InputFilter[]{new TextLengthInputFilter(5, maxSize)});

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) nameInput.getLayoutParams();
            final int margin = ImageLoader.getDimensionPx(getBaseContext(), R.dimen.spacing_large);
            params.width = DialogUtils.getDialogWidth(margin);
            params.leftMargin = margin;
            nameInput.setLayoutParams(params);
            nameInput.setPadding(ImageLoader.getDimensionPx(this, 2131492923), 0, 0, 0);

            CardcaseAddContactDialogListener dialogListener = new CardcaseAddContactDialogListener(this, nameInput);
            CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
            builder.setTitleResId(R.string.title_name).setIcon(R.drawable.image_dialog_logo).setCustomView(dialog).setPositiveButton(R.string.title_ok, dialogListener).setNegativeButton(R.string.title_cancel, dialogListener);
            addContactDialog = DialogUtils.showBuiltDialog(builder);
        } else {
            addContactDialog.show();
        }
    }

    /**
     * The || chain stops at the first layer it closes, so one press closes the sort popup, or the
     * toolbar, or the first-use hint, in that order. Only when none was open does role 1 go to
     * MyCardActivity; any other role gets the default back behavior.
     */
    @Override
    public void onBackPressed() {
        final boolean dismissed = dismissSortPopup() || hideBottomPopup() || dismissUseExplain(((FunctionTabActivity) getParent()).rootLayout);
        if (!dismissed) {
            if (AccountManager.getInstance().getRole() == 1) {
                AppUtils.startActivity(this, MyCardActivity.class);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The overlay is removed only if it is attached to a window, because a view added through
     * WindowManager outlives the activity unless it is removed.
     */
    @Override
    protected void onDestroy() {
        if (ValueUtils.isNotNull(windowManager)) {
            if (ValueUtils.isNotNull(letterOverlay) && ValueUtils.isNotNull(letterOverlay.getParent())) {
                windowManager.removeView(letterOverlay);
                letterOverlay = null;
            }
            windowManager = null;
        }
        super.onDestroy();
    }

    /**
     * The menu key toggles the sort popup and returns false, so the event is reported as not
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleSortPopup();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener exists when
     * initViews attaches it to the tabs and icons.
     */
    private View.OnClickListener tabClickListener = new CardcaseClickListener(this);

    final void showSearchBar(boolean show) {
        searchInput.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    final void startScanner() {
        AppUtils.startActivity(this, QrcodeScanActivity.class);
    }

    /**
     * Does nothing if the overlay was never created; otherwise it hides the bubble and clears the
     * side bar's touch background.
     */
    public void hideLetterOverlay() {
        if (ValueUtils.isNull(letterOverlay)) {
            return;
        }
        letterOverlay.setVisibility(View.GONE);
        sideBar.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The count, share and export buttons are enabled only when the count is above 0, and the
     * delete button is left as it is; for example, 3 enables them and sets the label with 3.
     * countButton is null until showBottomPopup has run.
     */
    public void updateBottomCount(int selectedSize) {
        if (selectedSize > 0) {
            ImageLoader.setButtonEnabled(countButton, true, R.color.common_light_red);
            ImageLoader.setButtonEnabled(shareButton, true, R.color.common_light_red);
            ImageLoader.setButtonEnabled(exportButton, true, R.color.common_light_red);
        } else {
            ImageLoader.setButtonEnabled(countButton, false, 2131296374);
            ImageLoader.setButtonEnabled(shareButton, false, 2131296374);
            ImageLoader.setButtonEnabled(exportButton, false, 2131296374);
        }
        countButton.setText(getString(R.string.text_label_selected, selectedSize));
    }

    /**
     * When online, opens a chat with the card's account; when offline, shows the network-failure
     * dialog for that account instead.
     */
    public void onCardClick(BaseUser card) {
        if (NetworkUtils.isNetworkConnected(getBaseContext())) {
            openChat(card.getAccountId(), 0L, false);
        } else {
            confirmRemoveFromGroup(card.getAccountId(), false);
        }
    }

    /**
     * ListView positions include header rows, so an adapter position of 5 with the enterprise
     * header attached becomes 6. A negative result means no card matches, and the list does not
     * move.
     */
    public void scrollToLetter(String letter) {
        int position = cardAdapter.findPositionByPrefix(letter);
        if (position >= 0) {
            cardListView.setSelection(position + cardListView.getHeaderViewsCount());
        }
    }

    /**
     * The letter is shown in upper case, and the list jumps only when isChanged is true; an empty
     * letter changes nothing.
     */
    @SuppressLint("DefaultLocale")
    public void showLetterHint(String letter, boolean isChanged) {
        if (!ValueUtils.isEmpty(letter)) {
            letterOverlay.setText(letter.toUpperCase());
            letterOverlay.setVisibility(View.VISIBLE);

            if (isChanged) {
                scrollToLetter(letter);
            }

            AppUtils.createRequest(1000, new CardcaseActionCallback(this));
        }
    }

    /**
     * Handles a command only if the base class did not, and always returns true. Command 3028
     * saves the member request from data[0] under the returned message group id; command 3040
     * texts the first share URL to its mobile number.
     */
    @Override
    protected boolean onCommandCallback2(int commandId, JSONObject response, Object... data) {
        if (!super.onCommandCallback2(commandId, response, data)) {
            switch (commandId) {
                case 3028:
                    long messageGroupId = response.optLong("messageGroupId");
                    // data[0] must be an EnterpriseMemberRequest, or the cast throws
                    // ClassCastException.
                    EnterpriseMemberRequest request = (EnterpriseMemberRequest) data[0];

                    new CardcaseSaveTask(this, messageGroupId, request).execute();
                    break;

                case 3040:
                    UrlListResult result = JsonUtils.fromJsonObject(response, UrlListResult.class);

                    if (ValueUtils.isNotNull(result) && ValueUtils.isNotNull(result.getUrlList()) && !result.getUrlList().isEmpty()) {
                        UrlEntry entry = result.getUrlList().get(0);
                        // The SMS text is filled with the current user's name and the first
                        // entry's URL; later entries are ignored.
                        String smsTemplate = getString(R.string.template_card_share, AppSession.getInstance().getCurrentUser().getName(), entry.getUrl());
                        ImageLoader.sendSms(entry.getMobile(), smsTemplate, false);
                    }

                    // This toast is shown even when the result or its URL list is null or empty.
                    AppUtils.showShortResToast(R.string.prompt_share_succeed);
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    /**
     * selectedCards is saved first because the confirm listener, created only once, reads the
     * current selection when it fires. Exactly one card gives the single-card message with its
     * alias in brackets; any other count gives the general message.
     */
    public void confirmDelete(final ArrayList<BaseUser> cards) {
        selectedCards = cards;
        String message = getString(R.string.template_confirm_member_delete, "");

        if (cards.size() == 1) {
            message = getString(R.string.template_confirm_member_delete_single, "【" + cards.get(0).getAlias() + "】");
        }

        if (ValueUtils.isNull(deleteDialog)) {
            deleteDialog = DialogUtils.showMessageDialog(this, R.string.title_delete_card,
                    message, R.string.title_ok, R.string.title_cancel,
                    new CardDeleteConfirmListener(this));
        } else {
            deleteDialog.setMessage(message);
            deleteDialog.show();
        }
    }

    ArrayList<BaseUser> selectedCards;

    /**
     * Request 1006 forces a reload when the detail screen was cancelled; request 2010 reloads
     * without forcing only when the result is OK and carries the group-edit flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1006:
                if (resultCode == RESULT_CANCELED) {
                    refreshData(true);
                }
                break;

            case 2010:
                if (resultCode == RESULT_OK) {
                    boolean isChanged = data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false);

                    if (isChanged) {
                        refreshData(false);
                    }
                }
                break;
        }
    }

    /**
     * Each call starts a new CardcaseLoadTask, so repeated calls run repeated loads.
     */
    public void refreshData(boolean forceRefresh) {
        new CardcaseLoadTask(this, forceRefresh).execute();
    }

    private StringListAdapter optionAdapter;
    BaseUser selectedCard;
    ResizableDialog cardOptionDialog;

    int selectedPosition = 0;

    /**
     * A null card is ignored. The card and position are saved for the menu listener, the dialog is
     * built once and retitled on later calls, and the disabled positions are chosen for each card
     * before notifyDataSetChanged redraws them.
     */
    void showCardOptions(BaseUser card, int position) {
        if (!ValueUtils.isNull(card)) {
            selectedPosition = position;
            selectedCard = card;

            if (ValueUtils.isNull(cardOptionDialog)) {
                View contentView = getLayoutInflater().inflate(R.layout.view_common_list, null);
                final ListView precisionMenu = (ListView) contentView;

                precisionMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                optionAdapter = new StringListAdapter(getBaseContext());
                precisionMenu.setAdapter(optionAdapter);
                optionAdapter.setItemsFromArray(ImageLoader.getStringArray(getBaseContext(), R.array.menu_enterprise_member));
                precisionMenu.setOnItemClickListener(new CardcaseMenuItemClickListener(this));

                CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
                dialogBuilder.setTitle(card.getAlias()).
                        setIcon(R.drawable.image_dialog_logo).setCustomView(precisionMenu);

                cardOptionDialog = DialogUtils.showBuiltDialog(dialogBuilder, true);
            } else {
                cardOptionDialog.setTitle(card.getAlias());
                cardOptionDialog.show();
            }

            // The vcard-number test is checked first, so a card matching both tests gets the wider
            // set, positions 4 to 7.
            if (card.getVcardNo().equals("10000000")) {
                optionAdapter.setDisabledPositions(multiSelectTypes);
            } else if (card.getCardId().equals("0")) {
                optionAdapter.setDisabledPositions(singleSelectTypes);
            } else {
                optionAdapter.setDisabledPositions(null);
            }

            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog and adapter are built once; every call sets the new title and replaces the items
     * after the dialog is shown.
     */
    void showStringListDialog(ArrayList<String> items, String title) {
        if (ValueUtils.isNull(stringListDialog)) {
            final ListView listView = (ListView) getLayoutInflater().inflate(R.layout.view_common_list, null);
            stringListAdapter = new StringListAdapter(getBaseContext());
            listView.setAdapter(stringListAdapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new CardcaseItemClickListener(this));

            CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
            dialogBuilder.setTitle(title).
                    setIcon(R.drawable.image_dialog_logo).setCustomView(listView);

            stringListDialog = DialogUtils.showBuiltDialog(dialogBuilder, true);
        } else {
            stringListDialog.setTitle(title);
            stringListDialog.show();
        }

        stringListAdapter.setItems(items);
    }

    ResizableDialog groupDialog;

    /**
     * Shows favorites as move targets but removes the group now selected, stopping at the first
     * item whose status code matches; for example, with selectedGroupId 3 the favorite with code 3
     * is dropped. selectedCards keeps the cards to move for the listener.
     */
    public void showGroupDialog(ArrayList<BaseUser> cards) {
        selectedCards = cards;
        if (ValueUtils.isNull(groupDialog)) {
            View contentView = getLayoutInflater().inflate(R.layout.view_common_list, null);
            final ListView precisionMenu = (ListView) contentView;
            precisionMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            groupAdapter = new SimpleListAdapter(getBaseContext());
            precisionMenu.setAdapter(groupAdapter);
            precisionMenu.setOnItemClickListener(new GroupPickItemClickListener(this));

            CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
            dialogBuilder.setTitleResId(R.string.text_select_group).
                    setIcon(R.drawable.image_dialog_logo).setCustomView(precisionMenu);

            groupDialog = DialogUtils.showBuiltDialog(dialogBuilder, true);
        } else {
            groupDialog.show();
        }

        groupAdapter.setItems(favorites);

        FilterItem item;
        for (int i = 0, count = favorites.size(); i < count; i++) {
            item = favorites.get(i);

            if (selectedGroupId == item.getStatusCode()) {
                groupAdapter.removeItem(item);
                break;
            }
        }
    }

    /**
     * One card goes to onCardClick and several go to CardManager with a progress dialog, or to the
     * share-error dialog when offline. An empty list does nothing.
     */
    public void shareCards(ArrayList<BaseUser> cards) {
        int selectedSize = cards.size();
        if (selectedSize == 1) {
            onCardClick(cards.get(0));
        } else if (selectedSize > 1) {
            if (NetworkUtils.isNetworkConnected(getBaseContext())) {
                AppUtils.showDialog(this, R.string.message_progress_shareing);
                CardManager.getInstance().shareCards(cards, this);
            } else {
                confirmRemoveFromGroup(0L, true);
            }
        }
    }

    /**
     * Refills the adapter from CardCache for the group, resets the empty text, and then updates
     * the enterprise header for the same id.
     */
    void selectGroup(int groupId) {
        selectedGroupId = groupId;
        cardAdapter.clearItems();
        cardAdapter.addItems(CardCache.getInstance().getCardsByGroup(groupId));
        emptyView.setText(2131165388);
        reloadCards((long) groupId);
    }

    /**
     * Only shows an alert; the listener gets isShare and the account id to decide what to do on
     * OK. A share failure uses the share-error message instead of the network-failure one.
     */
    private void confirmRemoveFromGroup(long accountId, final boolean isShare) {
        String message = getString(R.string.message_network_fail);

        if (isShare) {
            message = getString(R.string.message_enterprise_share_error);
        }

        DialogUtils.showMessageDialog(this, R.string.title_alert, message, R.string.title_ok, R.string.title_cancel,
                new CardcaseDeleteDialogListener(this, isShare, accountId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is cleared before refreshing, so each time it is set causes only one forced
        // reload.
        if (PreferenceStore.getInstance().getBoolean("KEY_IS_CONTACT_HAS_REFRESH", false)) {
            PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH", false);
            refreshData(true);
        }
    }

}
