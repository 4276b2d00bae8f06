/*
 * Shows a screen offering three ways to add a card, along with a top option, a help icon and two
 * bottom links, all wired to one shared click listener. onCreate builds the views and sizes the
 * three options as fractions of the screen. onResume then shows either the back button or the
 * hint, depending on whether the launching intent flagged a start from the loading screen.
 * isMainActivity reports that same flag.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class AddVCardActivity extends BaseActivity {
	/**
	 * Read from the intent extra in initViews and defaults to false when the extra is absent; both
	 * isMainActivity and onResume depend on it.
	 */
	private boolean fromLoadingActivity;
	private RelativeLayout firstOptionLayout;
	private RelativeLayout secondOptionLayout;
	private RelativeLayout thirdOptionLayout;
	private ImageView helpImage;
	private LinearLayout hintLayout;
	private LinearLayout bottomLeftLayout;
	private LinearLayout bottomRightLayout;
	private RelativeLayout topOptionLayout;
	/**
	 * Built at field initialisation, before onCreate runs, and shared by all seven clickable views
	 * set up in initViews.
	 */
	private View.OnClickListener itemClickListener = new AddVCardClickListener(this);

	private void initViews() {
		// Set view form
		setContentView(R.layout.content_choose_add);
		// Runs after setContentView so the views being looked up already exist in the window.
		super.initTop();
		super.setTopTitle(R.string.title_add_card);

		// Obtain variables
		this.fromLoadingActivity = this.getIntent().getBooleanExtra(
				"INTENT_KEY_IS_FROM_LOADING_ACTIVITY", false);

		// Initialize top option layout
		topOptionLayout = (RelativeLayout) findViewById(R.id.top_option_layout);
		topOptionLayout.setOnClickListener(itemClickListener);

		// Initialize the first option layout
		this.firstOptionLayout = (RelativeLayout) this
				.findViewById(R.id.first_option_layout);
		this.firstOptionLayout.setOnClickListener(this.itemClickListener);

		// Initialize the second option layout
		this.secondOptionLayout = (RelativeLayout) this
				.findViewById(R.id.second_option_layout);
		this.secondOptionLayout.setOnClickListener(this.itemClickListener);

		// Initialize the third option layout
		this.thirdOptionLayout = (RelativeLayout) this
				.findViewById(R.id.third_option_layout);
		this.thirdOptionLayout.setOnClickListener(this.itemClickListener);

		// Initialize the help button
		this.helpImage = (ImageView) this
				.findViewById(R.id.extra_info_image_view);
		this.helpImage.setVisibility(View.VISIBLE);
		this.helpImage.setImageResource(R.drawable.help);
		this.helpImage.setOnClickListener(this.itemClickListener);

		// Initialize the hint layout
		this.hintLayout = (LinearLayout) this
				.findViewById(R.id.hint_text_layout);

		// Initialize bottom layout
		this.bottomLeftLayout = (LinearLayout) this
				.findViewById(R.id.reason_layout_2_link_layout);
		this.bottomRightLayout = (LinearLayout) this
				.findViewById(R.id.card_examples_layout_3);
		this.bottomLeftLayout.setOnClickListener(itemClickListener);
		this.bottomRightLayout.setOnClickListener(itemClickListener);
		
		// Adjust layout
		float width_ratio = 0.55F;
		float height_ratio = 0.15F;
		// Only the first option gets a top margin, so only its params are cast to
		// MarginLayoutParams; that cast needs the parent layout to hand out margin-capable params.
		ViewGroup.MarginLayoutParams layoutParams;

		// First option layout
		layoutParams = (ViewGroup.MarginLayoutParams) this.firstOptionLayout.getLayoutParams();
		// Sizes are truncated to int; on a 1080x1920 screen this gives a height of 288 (1920 ×
		// 0.15) and a width of 594 (1080 × 0.55).
		layoutParams.height = (int) (AppUtils.getScreenHeight() * height_ratio);
		layoutParams.width = (int) (AppUtils.getScreenWidth() * width_ratio);
		// The dimension is read as a fraction of screen height rather than a pixel size, so a
		// value of 0.05 on a 1920-pixel screen yields a 96-pixel margin.
		layoutParams.topMargin = (int) (AppUtils.getScreenHeight() * ImageLoader
				.getFloatDimension(AddVCardActivity.this, R.dimen.bottom_margin));
		
		this.firstOptionLayout.setLayoutParams(layoutParams);

		// The second and third options only change width and height, so plain LayoutParams are
		// enough for them.
		ViewGroup.LayoutParams optionParams;

		// Second option layout
		optionParams = this.secondOptionLayout.getLayoutParams();
		optionParams.height = (int) (AppUtils.getScreenHeight() * height_ratio);
		optionParams.width = (int) (AppUtils.getScreenWidth() * width_ratio);
		this.secondOptionLayout.setLayoutParams(optionParams);

		// Third option layout
		optionParams = this.thirdOptionLayout.getLayoutParams();
		optionParams.height = (int) (AppUtils.getScreenHeight() * height_ratio);
		optionParams.width = (int) (AppUtils.getScreenWidth() * width_ratio);
		this.thirdOptionLayout.setLayoutParams(optionParams);
		
		
	}

	@Override
	protected boolean isMainActivity() {
		return this.fromLoadingActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Evaluated on every resume, after onCreate has set the flag and found hintLayout, so
		// returning to the screen reapplies the same state.
		if (fromLoadingActivity) {
			this.setTopBackButtonVisibility(View.GONE);
			this.hintLayout.setVisibility(View.VISIBLE);
		} else {
			this.setTopBackButtonVisibility(View.VISIBLE);
			this.hintLayout.setVisibility(View.GONE);
		}
	}

}
