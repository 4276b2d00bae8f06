/*
 * First screen of the app: a five-page guide with a page indicator, a start sound, and a start
 * button on the last page. The button's listener calls startNextActivity, which picks the next
 * screen from the session and account state. The pager, page-change listener and handler reach
 * back through package-private fields such as indicatorAdapter and indicatorImage.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.PagerPagesAdapter;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    @SuppressLint("HandlerLeak")
    Handler handler = new WelcomeHandler(this, Looper.getMainLooper());

    WelcomePageAdapter indicatorAdapter;
    ImageView indicatorImage;

    private GridView indicatorGrid;
    private ViewPager guidePager;
    private ArrayList<View> pageViews = new ArrayList<View>();

    long lastBackPressTime = 0;

    private void initView() {
        setContentView(R.layout.activity_welcome);

        indicatorGrid = (GridView) findViewById(R.id.indicator_grid);
        guidePager = (ViewPager) findViewById(R.id.guidePager);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.lay_welcome_1, null);
        View view2 = layoutInflater.inflate(R.layout.lay_welcome_2, null);
        View view3 = layoutInflater.inflate(R.layout.lay_welcome_3, null);
        View view4 = layoutInflater.inflate(R.layout.lay_welcome_4, null);
        View view5 = layoutInflater.inflate(R.layout.lay_welcome_5, null);

        // Only the third page's image is kept, for listeners to work with.
        indicatorImage = (ImageView) view3.findViewById(R.id.image_ziti3);
        Button startButton = (Button) view5.findViewById(R.id.button_login);
        startButton.setOnClickListener(new WelcomeStartClickListener(this));

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);
        pageViews.add(view5);

        // The adapter is set on the pager before the pages are added to it.
        PagerPagesAdapter pagerAdapter = new PagerPagesAdapter();
        guidePager.setAdapter(pagerAdapter);
        guidePager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        pagerAdapter.addPages(pageViews);

        // The indicator gets one cell per guide page, five in all.
        indicatorAdapter = new WelcomePageAdapter(this, pageViews.size());
        indicatorGrid.setAdapter(indicatorAdapter);

        AudioPlayer.play(R.raw.logo_ringtones);
    }

    /**
     * Logged-in users go, in order of priority: just registered, then basic info incomplete, then
     * no cards, then the main tabs. Logged-out users go to login if they logged in before or have
     * a local account, and otherwise to add a card.
     */
    final void startNextActivity() {
        Intent intent = new Intent();
        // Only a logged-in user gets the first-start flag cleared; otherwise it is left unchanged.
        if (AppSession.getInstance().isLoggedIn()) {
            AppSession.getInstance().setFirstStart(false);
        }
        if (AppSession.getInstance().isLoggedIn()) {
            if (AppSession.getInstance().isJustRegistered())
                AppUtils.startActivity(this, RegisterSuccessActivity.class, intent, true);
            else if (AppSession.getInstance().isBasicInfoIncomplete())
            {
                // This launch alone uses the call without the trailing true argument, and it sends
                // a flag to the info screen.
                intent.putExtra("INTENT_KEY_IS_NEED_SWITCHTO_MYCARDACTIVITY", true);
                AppUtils.startActivity(this, NewBasicMsageActivity.class, intent);
            }
            else
                if (AccountManager.getInstance().getCardCount() == 0) {
                // A card count of zero sends the user to MyCardActivity; any other count goes to
                // FunctionTabActivity.
                AppUtils.startActivity(this, MyCardActivity.class, intent, true);
            } else {
                AppUtils.startActivity(this, FunctionTabActivity.class, true);
            }
        } else if (AppSession.getInstance().hasLoggedInBefore() || ImageLoader.hasLocalAccount()) {
            // Both logged-out paths mark the launch as coming from this loading screen.
            intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);

            AppUtils.startActivity(this, LoginActivity.class, intent, true);
        } else {
            intent.putExtra("INTENT_KEY_IS_FROM_LOADING_ACTIVITY", true);
            AppUtils.startActivity(this, AddVCardActivity.class, intent, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
