package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

/**
 * Rotates one of six previews by 90 degrees per click. "first" buttons use the first image,
 * "company" buttons the second.
 */
class CardRotateClickListener implements View.OnClickListener {
    final FormatChooseHelper helper;

    CardRotateClickListener(FormatChooseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rotate_right:
                // Nothing happens while no first image is set, so the count only grows for a
                // loaded image.
                if (ValueUtils.isNotEmpty(helper.activity.firstImage)) {
                    // The cast expects a BitmapDrawable background. Any other drawable type throws
                    // ClassCastException.
                    BitmapDrawable bd = (BitmapDrawable) helper.optionOneFirst.getBackground();
                    // The angle accumulates and is never reduced, e.g. four clicks store 360.
                    helper.activity.firstRotation += 90;
                    // The current background is rotated, so each click turns the already rotated
                    // picture a further 90 degrees.
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionOneFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.company_rotate_right:
                if (ValueUtils.isNotEmpty(helper.activity.secondImage)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionOneSecond.getBackground();
                    // secondRotation is shared by all three company buttons, so any of them adds
                    // to the same count.
                    helper.activity.secondRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionOneSecond.setBackgroundDrawable(dr);
                }
                break;
            case R.id.avatar_rotate_left:
                if (ValueUtils.isNotEmpty(helper.activity.firstImage)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionTwoFirst.getBackground();
                    // Shares firstRotation with the other avatar buttons.
                    helper.activity.firstRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionTwoFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.company_rotate_left:
                if (ValueUtils.isNotEmpty(helper.activity.secondImage)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionTwoSecond.getBackground();
                    // Shares secondRotation with the other company buttons.
                    helper.activity.secondRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionTwoSecond.setBackgroundDrawable(dr);
                }
                break;
            case R.id.avatar_rotate_up:
                if (ValueUtils.isNotEmpty(helper.activity.firstImage)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionThreeFirst.getBackground();
                    helper.activity.firstRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionThreeFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.company_rotate_up:
                if (ValueUtils.isNotEmpty(helper.activity.secondImage)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionThreeSecond.getBackground();
                    helper.activity.secondRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionThreeSecond.setBackgroundDrawable(dr);
                }
                break;
            default:
                break;
        }
    }
}
