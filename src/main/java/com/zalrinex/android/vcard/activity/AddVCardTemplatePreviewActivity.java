/*
 * Previews the user's business card with a chosen template. initViews reads the card from the
 * intent and, when a positive template id is passed, sets that id on the card before starting
 * request 10 with TemplatePreviewCallback. Both buttons share one click listener. A back press
 * finishes the page directly, and setContentView forces the root view to the full screen width.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.widget.TemplateCreateCardView;

/**
 * 名片模板预览页面
**/
public class AddVCardTemplatePreviewActivity extends BaseActivity {
    
    RelativeLayout rootLayout;
    
    View progressContainer;
    ProgressBar progressBar;
    
    LinearLayout buttonContainer;
    Button rightButton;
    private Button leftButton;
    private View.OnClickListener clickListener = new TemplatePreviewClickListener(this);
    
    TemplateCreateCardView cardView;
    boolean firstLoad = true;
    BusinessCard myCard;
    
    private void initViews() {
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_add_card_template_preview, null);
        setContentView(rootLayout);
        
        this.initTop();
        this.setTopTitle(R.string.add_card_template);
        
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressContainer = findViewById(R.id.progress_container);
        
        buttonContainer = (LinearLayout) findViewById(R.id.right_menu_linear_layout);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
        
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        
        myCard = (BusinessCard) this.getIntent().getSerializableExtra("INTENT_KEY_MY_CARD_ENTITY");
        long templateId = this.getIntent().getLongExtra("INTENT_KEY_CARD_TEMPLATE_ID", 0);
        // An id of 0 means the extra was missing, and the card keeps its own template. With a
        // positive id, the card extra must be present.
        if (templateId > 0) {
            myCard.setTemplateId(templateId);
        }
        
        AppUtils.createRequest(10, new TemplatePreviewCallback(this));
    }
    
    @Override
    public void onBackPressed() {
        // Closes the page at once instead of going through the base back handling.
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    /**
     * Reads the layout params that the base call attached to the root view, then sets their width
     * to the screen width in pixels.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth();
        view.setLayoutParams(layoutParams);
    }
}
