/*
 * Shows a user's head image enlarged to two thirds of the screen width, with an optional bottom
 * bar of two buttons. onCreate builds the views before initData fills them, because initData sets
 * the image and the bar on views that initView looked up. Any touch that reaches the activity
 * closes it.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class ShowUserHeadActivity extends BaseActivity {
    private AsyncImageView headImage;
    private LinearLayout bottomBar;
    private Button leftButton;
    private Button rightButton;
    /**
     * Used as both width and height, so the image stays square.
     */
    private int headImageSize;

    private View.OnClickListener clickListener = new UserHeadClickListener(this);

    private void initView() {
        setContentView(R.layout.activity_show_big_user_head);

        headImage = (AsyncImageView) findViewById(R.id.show_big_user_head_image);
        bottomBar = (LinearLayout) findViewById(R.id.show_big_user_head_bottom_layout);
        leftButton = (Button) findViewById(R.id.show_big_user_head_left_button);
        rightButton = (Button) findViewById(R.id.show_big_user_head_right_button);

        // The multiplication comes first so integer division loses less; for a 1000-pixel screen,
        // 1000 * 2 / 3 gives 666.
        headImageSize = (AppUtils.getScreenWidth()
                * 2 /3 );
        ViewGroup.LayoutParams lp = headImage.getLayoutParams();
        lp.width = headImageSize;
        lp.height = headImageSize;
        headImage.setLayoutParams(lp);

        // Both buttons share one listener, which tells them apart by view.
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    private void initData() {
        String imgUrl = getIntent().getStringExtra("INTENT_KEY_USER_HEAD_URL");
        String number = getIntent().getStringExtra("INTENT_KEY_USER_VCARD_NUMBER");
        // The vcard number "10000000" gets a local default image and no download; any other number
        // (or none) loads imgUrl over a loading placeholder.
        if (ValueUtils.isNotEmpty(number) && number.equals("10000000")) {
            headImage.setDefaultImageResId(R.drawable.user_morentouxiang);
        } else {
            headImage.setDefaultImageResId(R.drawable.user_head_url_load);
            ImageLoader.loadImage(headImage, imgUrl);
        }

        // The buttons only appear when the launch code is 2040.
        int from = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
        if (from == 2040) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Any touch event the views do not consume, including the first press, triggers onBackPressed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBackPressed();
        return super.onTouchEvent(event);
    }
}
