/*
 * Builds a business card view from the CardTemplate found by the card's template id. setCardEntity
 * drives the work: computeScale sets the scale factors and ratio, then buildFrontLayout and
 * buildBackLayout fill template-sized RelativeLayouts with a background image, TextViews and
 * AsyncImageViews, each placed by its element's rules and by margins times ratio. animateView then
 * shrinks the whole card and, for horizontal cards, rotates it. showSide, the bitmap getters,
 * getImagePath and the size getters read fields that setCardEntity sets, so they belong after it.
 */
package com.zalrinex.android.vcard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.contacts.CardSettingsStore;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.CardElement;
import com.zalrinex.android.vcard.model.CardTemplate;
import com.zalrinex.android.vcard.model.TextStyle;
import com.zalrinex.android.vcard.model2.UserProfile;

public class TemplateCreateCardView extends FrameLayout {
    private RelativeLayout cardLayout;
    private CardTemplate cardTemplate;
    private UserProfile userEntity;
    private BusinessCard cardEntity;
    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private AsyncImageView frontImage;
    private AsyncImageView backImage;

    /**
     * Zero until computeScale sets it to 0.72 of cardScale; it sizes the animation and the shown
     * size.
     */
    private float scale = 0f;
    /**
     * Screen height divided by the template side that runs along the screen height; it is capped
     * at 1 only after scale has been derived from it.
     */
    private float cardScale = 1f;
    /**
     * 1 for vertical templates and 0 for horizontal ones, set by computeScale.
     */
    private int orientation = 0;

    private Bitmap frontBitmap;
    private Bitmap backBitmap;

    private String frontImagePath;
    private String backImagePath;

    /**
     * Multiplier from template units to pixels for element sizes, margins and font sizes.
     * computeScale changes it only for template widths 720, 1200, 800 and 480, so any other width
     * keeps whatever value it already holds.
     */
    private float ratio = 2.0f;

    /**
     * The size the card takes on screen after animateView; width and height swap for horizontal
     * cards because those are turned 90 degrees.
     */
    private float showHeight;
    private float showWidth;

    /**
     * Only ever set to true, in buildBackLayout, when the template has a back image.
     */
    public boolean hasBackSide = false;

    public TemplateCreateCardView(Context context) {
        super(context);
        // The profile may be null here; buildFrontLayout substitutes an empty UserProfile in that
        // case.
        userEntity = AppSession.getInstance().getUserProfile();
    }

    public TemplateCreateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userEntity = AppSession.getInstance().getUserProfile();
    }

    /**
     * Returns null only when both parts are empty; otherwise it joins prefix and content and
     * narrows just the content. Example: prefix "Tel: " (5 characters) and content "12345" give a
     * 10-character string with the 0.9 horizontal scale spanning 5 to 10, which covers "12345".
     */
    private SpannableString makeSpannable(String prefix, String content) {
        if (ValueUtils.isEmpty(prefix) && ValueUtils.isEmpty(content)) return null;
        String result = "";
        int prefixLen = 0;
        if (ValueUtils.isNotEmpty(prefix)) {
            result += prefix;
            prefixLen = prefix.length();
        }

        if (ValueUtils.isNotEmpty(content))
            result += content;

        int resultLen = result.length();

        SpannableString ss = new SpannableString(result);
        ss.setSpan(new ScaleXSpan((float) 0.9), prefixLen, resultLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//文本横向压缩到0.9倍宽度
        return ss;
    }

    /**
     * Adds an image view to theCard, sized by the element's width and height times ratio, and
     * starts loading img into it. Example: a 100 by 50 element at ratio 1.5 becomes 150 by 75
     * pixels.
     */
    private AsyncImageView createImageView(RelativeLayout theCard, CardElement style, String img) {
        AsyncImageView imageView = new AsyncImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        android.widget.RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
                (int) (style.getWidth() * ratio),
                (int) (style.getHeight() * ratio));

        if (style.getName().equals("headImg")) {
            imageView.setBackgroundResource(R.drawable.photo_bg);
            imageView.setDefaultImageResId(R.drawable.bg_headimg);
        }

        // Only the seven parent-relative verbs below are copied as anchors; any other rule value
        // is skipped.
        int[] rules = style.getRule();

        if (ValueUtils.isNotNull(rules)) {

            for (int i = 0; i < rules.length; i++) {
                switch (rules[i]) {
                    case RelativeLayout.CENTER_IN_PARENT:
                        imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_BOTTOM:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case RelativeLayout.ALIGN_PARENT_LEFT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_RIGHT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_TOP:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case RelativeLayout.CENTER_HORIZONTAL:
                        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        break;
                    case RelativeLayout.CENTER_VERTICAL:
                        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                }
            }
        }

        // Margins are applied only when positive, so zero or negative values leave the default
        // margin of 0.
        if (style.getLeft() > 0)
            imageParam.leftMargin = (int) (style.getLeft() * ratio);
        if (style.getBottom() > 0)
            imageParam.bottomMargin = (int) (style.getBottom() * ratio);
        if (style.getRight() > 0)
            imageParam.rightMargin = (int) (style.getRight() * ratio);
        if (style.getTop() > 0)
            imageParam.topMargin = (int) (style.getTop() * ratio);

        ImageLoader.loadImage(imageView, img);
        theCard.addView(imageView, imageParam);

        return imageView;
    }

    /**
     * 卡片展示动画
     */
    private void animateView(View theCart, float scale) {
        // Each step lasts 10 ms with fillAfter, so the card effectively snaps to its final
        // transform. The transform affects drawing only, and the layout keeps its template size.
        // Passing false lets each child animation keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        if (scale > 0) {
            // Shrinks from 1 to scale around the top-left corner, so the scaled card stays
            // anchored at the origin.
            ScaleAnimation testAni = new ScaleAnimation(1f, scale, 1f, scale,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF
                    , 0f);
            testAni.setFillAfter(true);
            testAni.setDuration(10);

            set.addAnimation(testAni);
        }

        // The set scales first and then rotates about (h/2, h/2), where h is the scaled height.
        // This maps (x, y) to (h - y, x), so the card stays anchored at the origin, now h wide and
        // the scaled width tall, which matches showWidth and showHeight.
        if (!cardTemplate.isVertical()) {
            // 横版名片顺时针旋转90度
            RotateAnimation rotateAni = new RotateAnimation(0, 90,
                    scale * cardTemplate.getHeight() / 2,
                    scale * cardTemplate.getHeight() / 2);
            rotateAni.setDuration(10);
            rotateAni.setFillAfter(true);

            set.addAnimation(rotateAni);
        }
        set.setFillAfter(true);
        theCart.startAnimation(set);
    }

    /**
     * 添加TextView
     */
    private void addTextView(RelativeLayout card, TextStyle style, String content, String prefix) {
        TextView p = new TextView(getContext());

        String fontcolor = style.getFontColor();
        // 设置颜色
        if (ValueUtils.isNotNull(fontcolor)) {
            // The colour string holds four "|"-separated decimal parts in alpha, red, green, blue
            // order, so "255|0|0|0" is opaque black. A non-number or fewer than four parts lands
            // in the catch, which falls back to black.
            String colorStr[] = fontcolor.split("\\|");
            try {
                p.setTextColor(Color.argb(Integer.valueOf(colorStr[0]),
                        Integer.valueOf(colorStr[1]),
                        Integer.valueOf(colorStr[2]),
                        Integer.valueOf(colorStr[3])));
            } catch (Exception e) {
                e.printStackTrace();
                p.setTextColor(Color.BLACK);
            }
        } else {
            p.setTextColor(Color.BLACK);
        }

        p.setMaxLines(1);

        //判断文本前缀标记
        if (ValueUtils.isNotEmpty(style.getTag()))
            prefix = style.getTag();

        int prefixLen = 0;
        // The prefix is shown only for a visible style; any colons are stripped and ": " is
        // appended, so "Tel:" becomes "Tel: " and prefixLen is 5.
        if (ValueUtils.isNotEmpty(prefix) && style.isVisible()) {
            prefix = prefix.replace(":", "") + ": ";
            prefixLen = prefix.length();
        } else {
            prefix = "";
        }
        /**
         * 设置文本的宽度 **
         */
        int minEms = style.getMinEms();
        // Zero means no limit; the limits grow by the prefix length so the prefix does not take
        // space from the content.
        if (minEms != 0)
            p.setMinEms(minEms + prefixLen);

        int maxEms = style.getMaxEms();
        if (maxEms != 0)
            p.setMaxEms(maxEms + prefixLen);

        // 文本压缩0.9倍
        if (ValueUtils.isNotEmpty(content) && content.length() > maxEms) {
            p.setText(makeSpannable(prefix, content));
        } else {
            if (ValueUtils.isNotEmpty(content)) {
                content = prefix + content;
            } else {
                content = prefix;
            }
            p.setText(content);
        }
        // Font size is in raw pixels: a template size of 20 at ratio 1.5 becomes 30 px.
        p.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getFontSize() * ratio);

        android.widget.RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

        int[] rules = style.getRule();
        if (ValueUtils.isNotNull(rules)) {
            for (int i = 0; i < rules.length; i++) {
                switch (rules[i]) {
                    case RelativeLayout.CENTER_IN_PARENT:
                        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_BOTTOM:
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case RelativeLayout.ALIGN_PARENT_LEFT:
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_RIGHT:
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case RelativeLayout.ALIGN_PARENT_TOP:
                        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case RelativeLayout.CENTER_HORIZONTAL:
                        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        break;
                    case RelativeLayout.CENTER_VERTICAL:
                        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                }

            }
        }

        if (style.getLeft() > 0)
            textParams.leftMargin = (int) (style.getLeft() * ratio);
        if (style.getBottom() > 0)
            textParams.bottomMargin = (int) (style.getBottom() * ratio);
        if (style.getRight() > 0)
            textParams.rightMargin = (int) (style.getRight() * ratio);
        if (style.getTop() > 0)
            textParams.topMargin = (int) (style.getTop() * ratio);

        card.addView(p, textParams);
    }

    /**
     * 计算缩放比例
     */
    private void computeScale() {
        // A horizontal card is rotated on screen, so its width lies along the screen height and is
        // divided into it instead. Example: a screen height of 1920 and a vertical template 1200
        // high give cardScale 1.6, scale 1.152 and showHeight 1382.4.
        if (cardTemplate.isVertical()) {// 竖屏名片
            orientation = 1;
            cardScale = AppUtils.getScreenHeight() * 1.0f / cardTemplate.getHeight();
            scale = (float) (cardScale * 0.72);
            showHeight = scale * cardTemplate.getHeight();
            showWidth = scale * cardTemplate.getWidth();
        } else {// 横屏名片
            cardScale = AppUtils.getScreenHeight() * 1.0f / cardTemplate.getWidth();
            scale = (float) (cardScale * 0.72);
            showHeight = scale * cardTemplate.getWidth();
            showWidth = scale * cardTemplate.getHeight();
            orientation = 0;
        }
        // The cap comes after scale and the show sizes are computed, so it does not limit them.
        if (cardScale > 1) {
            cardScale = 1;
        }
        
        switch (cardTemplate.getWidth()) {
            case 720:
            case 1200:
                ratio = 2.0f;
                break;
            case 800:
            case 480:
                ratio = 1.5f;
                break;
            default:
                break;
        }
    }

    /**
     * 构造卡片背面，无背面图片时返回null
     */
    public RelativeLayout buildBackLayout() {
        // Stays null when the template has no back image, which callers take as the sign that
        // there is no back side.
        RelativeLayout currentContainer = null;
        // 背景牌
        String backImg = cardTemplate.getBackgroundImageBack();

        if (ValueUtils.isNotEmpty(backImg)) {
            // The file name is built from the template id, for example "mode7_back.jpg" for
            // template 7; getImagePath returns it.
            backImagePath = "mode" + cardEntity.getTemplateId() + "_back.jpg";
            hasBackSide = true;
            ViewGroup.LayoutParams cardParams = new ViewGroup.LayoutParams(
                    cardTemplate.getWidth(), cardTemplate.getHeight());
            currentContainer = new RelativeLayout(getContext());
            currentContainer.setLayoutParams(cardParams);

            backImage = new AsyncImageView(getContext());

            android.widget.FrameLayout.LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // 区分是启动完成后的图片还是皮肤图片
            String url;
            // Paths starting with "/upload/" are passed to ImageLoader as they are; any other name
            // is looked up under StoragePaths.modesDir.
            if (backImg.startsWith("/upload/")) {
                url = backImg;
            } else {
                url = StoragePaths.modesDir + backImg;
            }
            ImageLoader.loadImage(backImage, url);
            backImage.setScaleType(ImageView.ScaleType.FIT_XY);
            currentContainer.addView(backImage, imageParams);

            // Only introContent, homePage, companyName and companyNameEn produce text; introTitle
            // and unknown keys add nothing.
            TextStyle[] backString = cardTemplate.getCardModeTextBackArray();//背牌文字信息
            if (ValueUtils.isNotNull(backString)) {
                for (int i = 0; i < backString.length; i++) {
                    TextStyle style = backString[i];
                    String content;
                    if (style.getText().equals("introContent")) {
                        content = cardEntity.getCompanyAbout();
                        this.addTextView(
                                currentContainer,//背牌
                                style,//属性
                                content,//字符串
                                null);//前缀字符串
                    } else if (style.getText().equals("homePage")) {
                        // 网址
                        // 内容
                        content = cardEntity.getCompanyHome();
                        // 网址前缀
                        String prefix = getResources().getString(R.string.home_page);
                        this.addTextView(currentContainer, style, content, prefix);
                    } else if (style.getText().equals("companyName")) {
                        String name = cardEntity.getCompanyName();
                        this.addTextView(currentContainer, style, name, null);
                    } else if (style.getText().equals("companyNameEn")) {
                        String enName = cardEntity.getEnCompanyName();
                        this.addTextView(currentContainer, style, enName, null);
                    } else if (style.getText().equals("introTitle")) {
                        // 公司资质
                    }
                }
            }

            CardElement[] imgArray = cardTemplate.getCardModeImageBackArray();//图片转换对象
            String frontHeadImgUrl = null;
            if (ValueUtils.isNotNull(imgArray)) {
                for (int i = 0; i < imgArray.length; i++) {
                    CardElement style = imgArray[i];
                    if (style.getName().equals("logo")) {
                        // 公司logo
                        frontHeadImgUrl = cardEntity.getCompanyLogo();
                    }
                    // Every element in the array gets an image view, whatever its name.
                    this.createImageView(currentContainer, style, frontHeadImgUrl);
                }
            }

        }
        return currentContainer;
    }

    /**
     * 构造卡片正面
     */
    public RelativeLayout buildFrontLayout(String updateImagePath) {
        // An empty profile keeps the getEnName and getHeadImg calls below from failing on a null
        // profile.
        if (ValueUtils.isNull(userEntity)) {
            userEntity = new UserProfile();
        }

        frontImagePath = "mode" + cardEntity.getTemplateId() + "_front.jpg";
        RelativeLayout currentContainer = new RelativeLayout(getContext());
        ViewGroup.LayoutParams cardParams = new ViewGroup.LayoutParams(cardTemplate.getWidth(), cardTemplate.getHeight());
        currentContainer.setLayoutParams(cardParams);

        frontImage = new AsyncImageView(getContext());

        android.widget.FrameLayout.LayoutParams imageParams = new LayoutParams(
                cardTemplate.getWidth(), cardTemplate.getHeight());

        // 区分是启动完成后的图片还是皮肤图片
        String url;
        String backImg = cardTemplate.getBackgroundImage();
        if (backImg.startsWith("/upload/")) {
            url = backImg;
        } else {
            url = StoragePaths.modesDir + backImg;
        }
        ImageLoader.loadImage(frontImage, url);

        frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
        currentContainer.addView(frontImage, imageParams);

        TextStyle[] textArray = cardTemplate.getCardModeTextArray();//正面文字信息
        if (ValueUtils.isNotNull(textArray)) {
            for (int i = 0; i < textArray.length; i++) {
                TextStyle style = textArray[i];
                String content;
                if (style.getText().equals("companyName")) {
                    String name = cardEntity.getCompanyName();
                    this.addTextView(currentContainer, style, name, null);
                } else if (style.getText().equals("companyNameEn")) {
                    String enName = cardEntity.getEnCompanyName();
                    this.addTextView(currentContainer, style, enName, null);
                } else if (style.getText().equals("name")) {
                    // The updateImagePath argument, not a profile field, supplies the text of the
                    // "name" element.
                    content = updateImagePath;
                    this.addTextView(currentContainer, style, content, null);
                } else if (style.getText().equals("enName")) {
                    this.addTextView(currentContainer, style, userEntity.getEnName(), null);
                } else if (style.getText().equals("job")) {
                    content = cardEntity.getJob();
                    this.addTextView(currentContainer, style, content, null);
                } else if (style.getText().equals("address")) {
                    // 地址
                    content = cardEntity.getWorkAddress();
                    String prefix = getResources().getString(R.string.card_address);
                    this.addTextView(currentContainer, style, content, prefix);
                } else if (style.getText().equals("Email")) {
                    // 邮箱
                    content = cardEntity.getEmail();
                    // The prefix for this element is the key itself, "Email", not a string
                    // resource.
                    String prefix = style.getText();
                    this.addTextView(currentContainer, style, content, prefix);
                } else if (style.getText().equals("fax")) {
                    // 传真
                    content = cardEntity.getFax();
                    String prefix = getResources().getString(R.string.fax);
                    this.addTextView(currentContainer, style, content, prefix);
                } else if (style.getText().equals("mobile")) {
                    // 手机
                    content = cardEntity.getMobileTelphone();
                    String prefix = getResources().getString(R.string.iphone);
                    this.addTextView(currentContainer, style, content, prefix);
                } else if (style.getText().equals("telephone")) {
                    // 电话
                    content = cardEntity.getLineTelphone();
                    String prefix = getResources().getString(R.string.telphone);
                    this.addTextView(currentContainer, style, content, prefix);
                } else if (style.getText().equals("QQ")) {
                    // QQ不显示
                } else if (style.getText().equals("homePage")) {
                    // 网址
                    // 内容
                    content = cardEntity.getCompanyHome();
                    // 网址前缀
                    String prefix = getResources().getString(R.string.home_page);
                    this.addTextView(currentContainer, style, content, prefix);
                }
            }
        }

        CardElement[] imgArray = cardTemplate.getCardModeImageArray();//图片转换对象
        String frontHeadImgUrl = null;
        if (ValueUtils.isNotNull(imgArray)) {
            for (int i = 0; i < imgArray.length; i++) {
                // Every element in the array gets an image view, whatever its name; headImg takes
                // the user's head image URL from ImageLoader.getImageUrl, and logo takes the
                // company logo.
                CardElement style = imgArray[i];
                if (style.getName().equals("headImg")) {
                    frontHeadImgUrl = ImageLoader.getImageUrl(
                            userEntity.getHeadImg(), 0);
                } else if (style.getName().equals("logo")) {
                    frontHeadImgUrl = cardEntity.getCompanyLogo();
                }
                this.createImageView(currentContainer, style, frontHeadImgUrl);
            }
        }
        return currentContainer;
    }

    /**
     * @return 正面或背面的图片文件名
     */
    public String getImagePath(boolean isFront) {
        // Null until the matching build method has run.
        return isFront ? frontImagePath : backImagePath;
    }

    /**
     * Passing false needs a built back side, because only the front branch allows a null
     * backLayout; invalidate then redraws this frame.
     */
    public void showSide(boolean isFront) {
        if (isFront) {
            frontLayout.setVisibility(View.VISIBLE);
            if (ValueUtils.isNotNull(backLayout))
                backLayout.setVisibility(View.INVISIBLE);
        } else {
            frontLayout.setVisibility(View.INVISIBLE);
            backLayout.setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    /**
     * @return the backBitmap
     */
    public Bitmap getBitmapBack() {
        // Renders the back layout at template size into a new RGB_565 bitmap on each call, without
        // the animation's scale or rotation. View.draw ignores the view's own visibility, so the
        // hidden back still renders. Returns null when there is no back side.
        if (ValueUtils.isNotNull(backLayout)) {
            backBitmap = Bitmap.createBitmap(cardTemplate.getWidth(),
                    cardTemplate.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(backBitmap);
            backLayout.draw(canvas);
            return backBitmap;
        } else {
            return null;
        }
    }

    /**
     * @return the frontBitmap
     */
    public Bitmap getBitmapFront() {
        // Works the same way as the back, for the front; frontLayout exists only after
        // setCardEntity, so calling this earlier fails.
        frontBitmap = Bitmap.createBitmap(cardTemplate.getWidth(),
                cardTemplate.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(frontBitmap);
        frontLayout.draw(canvas);
        return frontBitmap;
    }

    public int getCardOrientation() {
        return orientation;
    }

    /**
     * Rounds to the nearest pixel, for example 1382.4 to 1382.
     */
    public int getShowHeight() {
        return Math.round(showHeight);
    }

    public int getShowWidth() {
        return Math.round(showWidth);
    }

    /**
     * 设置名片数据，并把数据展现出来
     */
    @SuppressLint("NewApi")
    public void setCardEntity(BusinessCard customCard, String updateImagePath) {
        // A null card is ignored and leaves the view unchanged.
        if (ValueUtils.isNull(customCard))
            return;
        cardEntity = customCard;

        cardTemplate = CardSettingsStore.getInstance().getTemplate(cardEntity.getTemplateId());
        // Must run before the builds below, which size every element with the ratio it sets.
        computeScale();// 根据屏幕高度和卡片宽高计算缩放比
        // 设置缩放主要修改此处
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                cardTemplate.getWidth(), cardTemplate.getHeight());
        cardLayout = new RelativeLayout(getContext());
        cardLayout.setLayoutParams(layoutParams);
        // Each call adds another cardLayout to this frame.
        addView(cardLayout);
        frontLayout = this.buildFrontLayout(updateImagePath);
        cardLayout.addView(frontLayout);
        backLayout = this.buildBackLayout();
        if (ValueUtils.isNotNull(backLayout)) {
            cardLayout.addView(backLayout);
            // The back starts hidden, so the front is what shows until showSide(false).
            backLayout.setVisibility(View.INVISIBLE);
        }

        // Applied last, once both sides are inside cardLayout, so they scale and rotate together.
        animateView(cardLayout, scale);
    }

}
