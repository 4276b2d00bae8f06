/*
 * Shows the card templates of one template class in a grid, lets the user open a template in a
 * preview overlay, and lets them buy it. initViews reads the user profile and the class entity
 * from the intent, then starts CardClassLoadTask. Server replies arrive in onCommandCallback2:
 * command 3009 fills the grid from the first returned class and saves the class map, and command
 * 3070 stores a bought template and closes the preview. The preview overlay and the class popup
 * are each built on first use and reused after that. The package-visible fields let the listener
 * classes built with this activity reach its state.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.CardImageAdapter;
import com.zalrinex.android.vcard.adapter.ColorTagAdapter;
import com.zalrinex.android.vcard.constant.ShareUrls;
import com.zalrinex.android.vcard.contacts.CardSettingsStore;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.CardTemplateEntity;
import com.zalrinex.android.vcard.model2.CardTemplate;
import com.zalrinex.android.vcard.model2.TemplateClass;
import com.zalrinex.android.vcard.model2.TemplateClassStore;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 名片模板类型选择页面
**/
public class AddVCardTemplateClassActivity extends BaseActivity {
    
    /**
     * Vertical gap in dp between the title view and the popup, converted to pixels with dip2px in
     * showPopup.
     */
    private static int dropDownOffset = 10;
    
    private RelativeLayout rootLayout;
    private RelativeLayout previewLayout;
    
    private GridView gridView;
    private View.OnClickListener iconClickListener = new CardClassClickListener(this);
    private TextView emptyText;
    
    private ImageView menuIcon;
    private PopupWindow popupWindow;
    
    TextView nameView;
    CardImageAdapter templateAdapter;
    ColorTagAdapter popupAdapter;
    AsyncImageView previewImage;

    Button secondaryButton;
    private Button primaryButton;
    
    
    private int previewWidth;
    private int previewHeight;
    
    UserProfile userInfo;
    CardTemplateEntity templateClass;
    CardTemplate selectedTemplate;
    ArrayList<CardTemplate> cardList;
    /**
     * Starts true, and showPreview only ever sets it to true again, when the template has a back
     * image.
     */
    boolean hasPrice = true;
    
    /**
     * buyTemplate refuses a purchase when maxCount - currentCount < 1; with 18 and 0 that leaves
     * 18 free slots. Neither value is changed in this class.
     */
    int currentCount = 0;
    int maxCount = 18;
    
    private void initViews() {
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_add_card_template_class, null);
        setContentView(rootLayout);
        
        this.initTop();
        this.setTopTitle(R.string.card_template_name);

        menuIcon = (ImageView) findViewById(R.id.top_right_image_view);
        menuIcon.setImageResource(R.drawable.icon_bullet_list);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(iconClickListener);
        
        nameView = (TextView) findViewById(R.id.top_title_text_view);
        emptyText = (TextView) findViewById(R.id.empty_text_view);
        emptyText.setText(R.string.loading_pics);

        gridView = (GridView) findViewById(R.id.scene_grid_view);
        gridView.setEmptyView(emptyText);
        
        templateAdapter = new CardImageAdapter(getBaseContext());
        gridView.setAdapter(templateAdapter);        
        gridView.setOnItemClickListener(new CardClassItemClickListener(this));
        
        // Falls back to an empty profile so the auth, integral and V-count checks in buyTemplate
        // can run without a null check when no user is cached.
        userInfo = AppSession.getInstance().getUserInfo();
        if (ValueUtils.isNull(userInfo)) {
            userInfo = new UserProfile();
        }
        
        // Without this extra, class 1 with colour #41aade is used, so the title and the load
        // always have a class to work with.
        templateClass = (CardTemplateEntity) this.getIntent().getSerializableExtra("INTENT_KEY_CARD_TEMPLATE_CLASS_ENTITY");
        if (ValueUtils.isNull(templateClass)) {
            templateClass = new CardTemplateEntity(1, ImageLoader.getTemplateClassName(1), "#41aade");
        }
        nameView.setText(templateClass.getName());
        
        // Loading runs off the UI thread; until onCommandCallback2 fills the adapter, the grid's
        // empty view shows the loading text.
        new CardClassLoadTask(this).execute();
    }
    
    /**
     * When ShareUrls.enabledFlag is off, it only shows the server-missing text. Otherwise it
     * empties cardList and takes the cached list for sceneId from TemplateClassStore. If force is
     * set and nothing is cached, it asks CardManager for the first 20 templates (offset 0), with
     * this activity as the callback.
     */
    final void showTemplates(int sceneId, boolean force) {
        if (!ShareUrls.enabledFlag) {
            emptyText.setText(R.string.server_not_exists);
        } else {
            if (ValueUtils.isNotNull(cardList)) {
                cardList.clear();
            }
            emptyText.setText(R.string.loading_pics);
            TemplateClass classEntry = TemplateClassStore.findTemplateClass(sceneId);
            if (ValueUtils.isNotNull(classEntry)) {
                cardList = classEntry.getTemplateList();
            }
            //没有模板时，则从服务端加载
            if (force && ValueUtils.isEmpty(cardList)) {
                CardManager.getInstance().requestTemplateList(0, 20, sceneId, this);
            }
        }
    }
    
    /**
     * Only a false portrait flag changes the view, switching it to portrait mode; a true flag
     * leaves the view's current setting as it was.
     */
    final void loadPreview(AsyncImageView imageView, String url, boolean portrait) {
        if (!portrait) {
            imageView.setPortrait(true);
        }
        ImageLoader.loadImage(imageView, url);
    }
    
    /**
     * Disables the menu icon so the popup cannot open over the preview; hidePreview turns it back
     * on.
     */
    final void showPreview(CardTemplate template) {
        menuIcon.setEnabled(false);
        selectedTemplate = template;
        
        if (ValueUtils.isNull(previewLayout)) {
            // The height is the screen height times the dimen value over 100, and the width is
            // that height over 1.66667. For example, a value of 60 on a 1920-pixel screen gives a
            // height of 1152 and a width of 691.
            float rate = ImageLoader.getDimenValue(this, R.dimen.preview_width_rate) / 100.0f;
            previewHeight = (int) (AppUtils.getScreenHeight() * rate);
            previewWidth = (int) (previewHeight / 1.66667f);
            
            previewLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_card_template_preview_class, null);
            primaryButton = (Button) previewLayout.findViewById(R.id.template_right_button);
            secondaryButton = (Button) previewLayout.findViewById(R.id.template_left_button);
            
            previewImage = (AsyncImageView) previewLayout.findViewById(R.id.preview_image);
            previewImage.setClickable(true);
            ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height =  previewHeight;
            previewImage.setLayoutParams(layoutParams);
            previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
            
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin equals the top bar height, so the overlay sits below the title bar
            // rather than covering it.
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.top_main_height);
            
            rootLayout.addView(previewLayout, lp);
            // Registered only once, because this branch runs only on the first preview.
            previewLayout.setOnTouchListener(new TemplateClassTouchListener(this));
        } else {
            previewLayout.setVisibility(View.VISIBLE);
        }
        
        primaryButton.setText(R.string.reuse_card);
        // The secondary button is shown only when the template has a back image; otherwise it is
        // removed from the layout with GONE.
        if (ValueUtils.isNotEmpty(template.getShowImageBack())) {
            hasPrice = true;
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(R.string.download_card);
        } else {
            secondaryButton.setVisibility(View.GONE);
        }
        
        // A new listener is made for each preview, and both buttons share it, so it sees the same
        // activity state, including selectedTemplate.
        TemplateClassClickListener clickListener = new TemplateClassClickListener(this);
        secondaryButton.setOnClickListener(clickListener);
        primaryButton.setOnClickListener(clickListener);

        previewImage.setDefaultImageResId(R.drawable.user_default_head_icon);
        loadPreview(previewImage, template.getShowImage(), template.isVertical());
    }
    
    /**
     * Checks run in order: login, already owned, a free slot, then a check for the template type.
     * Type 1 needs a non-zero auth value, type 2 needs integral of at least the price, and type 3
     * needs a V count of at least the price; any other type passes. For example, a type-2 template
     * priced 50 with integral 30 shows money_not_sufficient and sends no request.
     */
    final void buyTemplate(CardTemplate template) {
        int messageId = 0;
        boolean flag = false;
        if (AppSession.getInstance().isLogin()) {
            if (CardSettingsStore.getInstance().hasTemplate(template.getId())) {
                AppUtils.showShortResToast(R.string.card_template_is_bought);
            } else if (maxCount - currentCount < 1) {
                AppUtils.showShortResToast(R.string.max_product_card_add);
            } else {
                switch (template.getTemplateType()) {
                case 1:
                    if (userInfo.getAuth() == 0) {
                        messageId = R.string.real_name_auth_required;
                    } else {
                        flag = true;
                    }
                    break;
                case 2:
                    if (userInfo.getIntegral() < template.getMoney()) {
                        messageId = R.string.money_not_sufficient;
                    } else {
                        flag = true;
                    }
                    break;
                case 3:
                    if (userInfo.getVCount() < template.getMoney()) {
                        messageId = R.string.v_count_not_sufficient;
                    } else {
                        flag = true;
                    }
                    break;
                default:
                    flag = true;
                    break;
                }
                if (flag) {
                    CardManager.getInstance().buyTemplate(template.getId(), this);
                } else {
                    AppUtils.showShortResToast(messageId);
                }
            }
        } else {
            AppUtils.showShortResToast(R.string.login_required);
        }
    }
    
    /**
     * Returns true only when it hid a visible overlay, so onBackPressed can tell whether the press
     * was used up.
     */
    private boolean hidePreview() {
        if (ValueUtils.isNotNull(previewLayout) && previewLayout.getVisibility() == View.VISIBLE) {
            menuIcon.setEnabled(true);
            previewLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
    
    /**
     * Builds the popup on first use: a four-column grid of ColorTagAdapter items, each column a
     * quarter of the screen width with no spacing, held in a focusable popup that is as wide as
     * the screen.
     */
    final void showPopup() {
        if (ValueUtils.isNull(popupWindow)) {
            GridView gridView = new GridView(getBaseContext());
            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.FILL);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(0);
            gridView.setVerticalSpacing(0);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setColumnWidth(AppUtils.getScreenWidth() / 4);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            
            popupAdapter = new ColorTagAdapter(getBaseContext());

            gridView.setAdapter(popupAdapter);
            gridView.setOnItemClickListener(new TemplateClassItemClickListener(this));
            
            popupWindow = new PopupWindow(gridView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // PopupWindow needs a background drawable for outside touches to dismiss it, so an
            // empty bitmap drawable is set.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(this.getTopTitleTextView(), 0, AppUtils.dip2px(dropDownOffset));
    }
    
    final boolean hidePopup() {
        if (ValueUtils.isNotNull(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Each back press closes only one layer: first the popup, then the preview, and only when
     * neither was showing does it leave the page.
     */
    @Override
    public void onBackPressed() {
        boolean flag = hidePopup();
        if (!flag) {
            flag = hidePreview();
        }
        if (!flag) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected boolean onCommandCallback2(int commandId, JSONObject json, Object... param) {
        if (commandId == 3070) {
            // Embedded objects that arrive as quoted strings are unescaped so they parse as nested
            // objects. For example, "data":"{\"id\":5}" becomes "data":{"id":5}.
            String jsonString = json.toString();
            jsonString = jsonString.replace("\\\"", "\"");
            jsonString = jsonString.replace("\"{", "{");
            jsonString = jsonString.replace("}\"", "}");
            CardTemplate template = JsonUtils.fromJson2(jsonString, CardTemplate.class);
            CardSettingsStore.getInstance().addTemplate(template);
            hidePreview();
            AppUtils.showShortResToast(R.string.card_template_buy_success);
        } else if (commandId == 3009) {
            // Set before parsing, so if no class fills the grid, the empty view shows the
            // no-templates text instead of the loading text.
            emptyText.setText(R.string.no_card_templates);
            // The reply is parsed here only when the base class returns false for it.
            if (!super.onCommandCallback2(commandId, json, param)) {
                TemplateClassStore tc = JsonUtils.fromJsonObject(json, TemplateClassStore.class);
                if (ValueUtils.isNotNull(tc)) {
                    ArrayList<TemplateClass> classList = tc.getTemplateClassList();
                    if (ValueUtils.isNotNull(classList) && !classList.isEmpty()) {
                        // Only the first returned class is shown; its name replaces the title
                        // taken from the intent.
                        TemplateClass tc1 = classList.get(0);
                        if (ValueUtils.isNotNull(tc1)) {
                            cardList = tc1.getTemplateList();
                            nameView.setText(tc1.getClassName());
                            templateAdapter.replaceItems(cardList);
                        }                            
                    }
                    // Saved whenever the reply parses, even when the class list is empty.
                    tc.saveTemplateClassMap();
                }
            }
        }
        // Returns true for every command id, including ids other than 3070 and 3009.
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }
}
