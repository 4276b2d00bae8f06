/*
 * Opens the common intro screen with the text currently shown in the holder's intro view. The
 * title comes from a string resource.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

/**
 * 查看详细介绍页面
 */
class IntroClickListener implements View.OnClickListener {
    private final UserInfoViewHolder holder;

    IntroClickListener(final UserInfoViewHolder vh) {
        this.holder = vh;
    }

    @Override
    public void onClick(final View view) {
        // 获取介绍内容
        String remark = this.holder.introView.getText().toString();
        // 判定是否存在
        if (ValueUtils.isNotEmpty(remark)) {
            Intent extra = new Intent();
            extra.putExtra("INTENT_KEY_TITLE_NAME",
                this.holder.activity.getString(2131166476));
            extra.putExtra("INTENT_KEY_INTRO", remark);
            AppUtils.startActivity(this.holder.activity,
                CommonIntroActivity.class, extra);
        }
    }
}
