/*
 * Shows a checkable list of contacts with a search box, a letter side bar and a floating letter
 * overlay. onCreate calls initViews, which wires the views, puts the adapter in check mode,
 * attaches listener objects that each receive this activity, and starts LoadBookContactsTask to
 * fill the list asynchronously. The overlay TextView is added to the WindowManager in initOverlay
 * and removed in onDestroy. showLetterOverlay and hideOverlay share it, toggling its visibility in
 * between.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.BookContactAdapter;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.SideBar;

public class ChooseBookContactActivity extends BaseActivity
{

    BookContactAdapter contactAdapter;

    Button rightButton;

    String keyword;

    SideBar letterSideBar;

    /**
     * Cleared whenever the side bar jumps the list to a section (y of -1 in showLetterOverlay).
     */
    boolean autoScroll = false;

    boolean isInitialized = false;

    int intentCode;

    private Button leftButton;

    private EditText searchInput;

    private ListView contactList;

    private TextView emptyView;

    private TextView letterOverlay;

    private WindowManager windowManager;

    /**
     * Built at field initialisation, so the listener holds this activity from construction on.
     */
    private View.OnClickListener clickListener = new ChooseContactClickListener(this);

    /**
     * Any positive count enables both buttons with one background; zero or a negative count
     * disables them with the other.
     */
    final void updateButtonState(int count)
    {
        if (count > 0)
        {
            ImageLoader.setEnabledWithBackground(leftButton, true, 2131296373);
            ImageLoader.setEnabledWithBackground(rightButton, true, 2131296373);
        }
        else
        {
            ImageLoader.setEnabledWithBackground(leftButton, false, 2131296374);
            ImageLoader.setEnabledWithBackground(rightButton, false, 2131296374);
        }
    }

    private void initViews()
    {
        setContentView(R.layout.activity_local_book_choose_contacts);
        super.initTop();
        super.setTopTitle(R.string.invite_contact_choose_contact);
        // Falls back to 0 when the launching intent carries no such extra.
        intentCode = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
        leftButton = (Button)findViewById(R.id.invite_choose_left_btn);
        rightButton = (Button)findViewById(R.id.invite_choose_commit_btn);
        searchInput = (EditText)findViewById(R.id.invite_search_input);
        searchInput.setHint(R.string.invite_search_hint);
        contactList = (ListView)findViewById(R.id.invite_book_top_list);
        contactList.setDivider(null);
        contactList.setDividerHeight(0);
        letterSideBar = (SideBar)findViewById(R.id.invite_book_sidrbar);
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        emptyView = (TextView)findViewById(R.id.invite_book_empty);
        emptyView.setText(R.string.friend_check_is_loading);
        // Until the load task fills the adapter, the list is empty and this view shows the loading
        // text.
        contactList.setEmptyView(emptyView);
        // Nothing is selected yet, so both buttons start disabled.
        updateButtonState(0);
        initOverlay();
        letterSideBar.setOnTouchingLetterChangedListener(new SectionSelectListener(this));
        contactAdapter = new BookContactAdapter(this);
        contactAdapter.setCheckMode(true);
        contactAdapter.setSelectionListener(new ScrollPositionListener(this));
        contactList.setAdapter(contactAdapter);
        new LoadBookContactsTask(this).execute();
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        contactList.setOnItemClickListener(new BookItemClickListener(this));
        contactList.setOnScrollListener(new BookScrollListener(this));
        // Typing filters the list through the adapter's own Filter, so search and display share
        // one data set.
        searchInput.addTextChangedListener(new SearchTextWatcher(contactAdapter.getFilter()));
    }

    private void initOverlay()
    {
        // Reuses an existing overlay view and only builds a new one when none exists.
        if (ValueUtils.isNull(letterOverlay))
        {
            letterOverlay = new TextView(this);
            letterOverlay.setTextAppearance(getBaseContext(), R.style.TextAppearance_Dialog);
            letterOverlay.setGravity(Gravity.CENTER);
            letterOverlay.setBackgroundResource(R.drawable.letter_overlay_bg);
        }
        letterOverlay.setVisibility(View.GONE);
        // Not focusable and not touchable, so the overlay never takes key or touch input from the
        // list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterOverlay))
        {
            // Once added, the view stays attached to the window until onDestroy removes it.
            windowManager.addView(letterOverlay, lp);
        }
    }

    public void hideOverlay()
    {
        // Relies on initOverlay having run, since letterOverlay and letterSideBar are only set in
        // initViews.
        letterOverlay.setVisibility(View.GONE);
        letterSideBar.setBackgroundColor(Color.TRANSPARENT);
    }

    public void showLetterOverlay(String lazyLetter, int y)
    {
        // A null or empty letter changes nothing, not even the overlay.
        if (!ValueUtils.isEmpty(lazyLetter))
        {
            letterOverlay.setText(lazyLetter.toUpperCase());
            letterOverlay.setVisibility(View.VISIBLE);
            // Only y of -1 scrolls: for letter "b" the overlay shows "B" and the list jumps to
            // findPosition("b"); other y values just show the letter.
            if (-1 == y)
            {
                autoScroll = false;
                int position = contactAdapter.findPosition(lazyLetter);
                contactList.setSelection(position);
            }
            // Hands BookStateListener to AppUtils.createRequest with a value of 1000 each time a
            // letter is shown.
            AppUtils.createRequest(1000, new BookStateListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        // Removing the view and nulling windowManager means a repeated call skips this block.
        if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterOverlay))
        {
            windowManager.removeView(letterOverlay);
            windowManager = null;
        }
        super.onDestroy();
    }

}
