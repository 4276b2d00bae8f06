/*
 * Shows the user's own card (name, avatar, membership badge) next to one contact card taken from
 * the session's card list, whose QR card image is loaded from the image service. onCreate calls
 * initViews first, which inflates the layout, looks up every view and puts placeholder bitmaps in
 * place. bindData then fills those views from AppSession, so it relies on all view fields already
 * being set. The intent extra decides isDirectEntry, and the click and image-load listeners each
 * receive this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 我的名片二维码详情
 */
public class MyCardQrcodeDetailActivity extends BaseActivity {
    /** 姓名 */
    private TextView nameText;
    /** 联系人姓名 */
    private TextView contactNameText;
    /**
     * Shows the selected contact's job, filled in bindData.
     */
    private TextView contactTitleText;
    /** 二维码 */
    ImageView qrcodeImage;
    /** 头像 */
    AsyncImageView avatarImage;
    /** VIP标识 */
    private ImageView typeIconFirst;
    /** VIP标识 */
    private ImageView typeIconSecond;

    /** 联系人头像 */
    AsyncImageView contactAvatar;
    /** 操作按钮 */
    private Button actionButton;

    /** 我的名片 */
    private UserProfile myCard;
    /** 联系人名片 */
    private BusinessCard selectedContact;
    /** 是否由请求码101进入 */
    boolean isDirectEntry = false;

    /** 按钮点击事件 */
    private View.OnClickListener buttonClickListener = new QrcodeBackClickListener(this);

    /** 初始化控件 */
    private void initViews() {
        // The layout must be set before any findViewById call, otherwise the lookups below return
        // null.
        setContentView(R.layout.activity_myvcardqrcodedetail);

        //设置标题条
        initTop();
        setTopTitle(R.string.qrdetail_title);

        //找到控件并保留
        nameText = (TextView) findViewById(R.id.qrdetail_name_text);
        contactNameText = (TextView) findViewById(R.id.qrdetail_contact_name);
        contactTitleText = (TextView) findViewById(R.id.qrdetail_contact_job);
        typeIconFirst = (ImageView) findViewById(R.id.qrdetail_member_qianzhong);
        typeIconSecond = (ImageView) findViewById(R.id.qrdetail_member_jinzhu);

        avatarImage = (AsyncImageView) findViewById(R.id.qrdetail_avatar_image);
        contactAvatar = (AsyncImageView) findViewById(R.id.qrdetail_contact_avatar);

        qrcodeImage = (ImageView) findViewById(R.id.qrdetail_qrcode_image);
        actionButton = (Button) findViewById(R.id.qrdetail_send_button);
        // The listener was built when the activity was constructed and holds a reference to it.
        actionButton.setOnClickListener(buttonClickListener);

        //设置未下载好的图片
        Bitmap bitmap = decodeRawResource(R.drawable.home_bg_head_ripple);
        // This placeholder stays visible until the asynchronous avatar load in bindData replaces
        // it.
        avatarImage.setImageBitmap(bitmap);

        Bitmap qrcodeBitmap = decodeRawResource(R.drawable.card_qrcode_default_bg);
        qrcodeImage.setImageBitmap(qrcodeBitmap);
    }

    /** 解码资源图片并关闭输入流 */
    private Bitmap decodeRawResource(int resId) {
        // The stream is closed in finally, so it is released even when decoding throws; a failure
        // while closing is swallowed, and BitmapFactory returns null for data it cannot decode.
        InputStream in = this.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** 绑定数据 */
    private void bindData() {
        //确定是否由请求码101进入
        Intent intent = getIntent();
        // The extra defaults to 0 when absent, so only an intent carrying exactly 101 sets
        // isDirectEntry to true.
        int flag = intent.getIntExtra("INTENT_CODE_NAME", 0);
        isDirectEntry = (101 == flag);
        //自己的名片
        myCard = AppSession.getInstance().getUserProfile();
        if (ValueUtils.isNotNull(myCard)) {
            //姓名
            nameText.setText(myCard.getDisplayName());
            //头像
            avatarImage.setImageLoadListener(new QrcodeImageCallback(this));
            // The second argument 0 is passed through unchanged to build the avatar URL from the
            // profile's head image.
            String imgUrl = ImageLoader.getImageUrl(myCard.getHeadImg(), 0);
            ImageLoader.loadImage(avatarImage, imgUrl);
            //VIP标识
            if (myCard.getMemberType() == 1) {
                typeIconFirst.setVisibility(View.VISIBLE);
                typeIconSecond.setVisibility(View.GONE);
            } else if (myCard.getMemberType() == 2) {
                typeIconSecond.setVisibility(View.VISIBLE);
                typeIconFirst.setVisibility(View.GONE);
                typeIconSecond.setImageResource(R.drawable.common_tag_jinzhu);
            } else {
                typeIconFirst.setVisibility(View.GONE);
                typeIconSecond.setVisibility(View.GONE);
            }
        }

        //设置联系人名片
        CardListResult cardList = AppSession.getInstance().getCardListResult();
        if (ValueUtils.isNotNull(cardList)) {
            // Falls back to the first card when the session holds no current index.
            int position = 0;
            //联系人索引位置
            Integer indexValue = AppSession.getInstance().getCurrentCardIndex();
            if (!ValueUtils.isNull(indexValue)) {
                position = indexValue.intValue();
            }
            ArrayList<BusinessCard> contactList = cardList.getCardList();
            //默认选择第一个
            if (ValueUtils.isNotNull(contactList) && contactList.size() > position) {
                selectedContact = contactList.get(position);
            }
        }
        //设置联系人信息
        if (ValueUtils.isNotNull(selectedContact)) {
            String contactName = selectedContact.getCardName();
            contactNameText.setText(contactName);
            contactTitleText.setText(selectedContact.getJob());
            //图片
            QrcodeLoadingCallback callback = new QrcodeLoadingCallback(this);
            contactAvatar.setImageLoadListener(callback);
            // The URL is plain concatenation of the service base and the card's QR path, with no
            // separator added between them.
            String serviceUrl = AppSession.getInstance().getApiUrls().getImgBaseService();
            serviceUrl += selectedContact.getQrCardPath();
            contactAvatar.setImageUrl(serviceUrl);
        }
    }

    /** 活动的生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before bindData because binding writes into the views it finds.
        super.onCreate(savedInstanceState);
        //初始化
        initViews();
        //数据进行绑定
        bindData();
    }

}
