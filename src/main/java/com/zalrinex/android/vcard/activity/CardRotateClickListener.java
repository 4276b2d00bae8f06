package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

/**
 * Rotates one of six previews by 90 degrees per click. Front images use the front rotation,
 * back images the back one.
 */
class CardRotateClickListener implements View.OnClickListener {
    final FormatChooseHelper helper;

    CardRotateClickListener(FormatChooseHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_one:
                // Nothing happens while no front image is set, so the count only grows for a
                // loaded image.
                if (ValueUtils.isNotEmpty(helper.activity.frontImagePath)) {
                    // The cast expects a BitmapDrawable background. Any other drawable type throws
                    // ClassCastException.
                    BitmapDrawable bd = (BitmapDrawable) helper.optionOneFirst.getBackground();
                    // The angle accumulates and is never reduced, e.g. four clicks store 360.
                    helper.activity.frontRotation += 90;
                    // The current background is rotated, so each click turns the already rotated
                    // picture a further 90 degrees.
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionOneFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.image_one_two:
                if (ValueUtils.isNotEmpty(helper.activity.backImagePath)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionOneSecond.getBackground();
                    // backRotation is shared by all three back images, so any of them adds
                    // to the same count.
                    helper.activity.backRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionOneSecond.setBackgroundDrawable(dr);
                }
                break;
            case R.id.image_two:
                if (ValueUtils.isNotEmpty(helper.activity.frontImagePath)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionTwoFirst.getBackground();
                    // Shares frontRotation with the other front images.
                    helper.activity.frontRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionTwoFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.image_two_two:
                if (ValueUtils.isNotEmpty(helper.activity.backImagePath)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionTwoSecond.getBackground();
                    // Shares backRotation with the other back images.
                    helper.activity.backRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionTwoSecond.setBackgroundDrawable(dr);
                }
                break;
            case R.id.image_three:
                if (ValueUtils.isNotEmpty(helper.activity.frontImagePath)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionThreeFirst.getBackground();
                    helper.activity.frontRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionThreeFirst.setBackgroundDrawable(dr);
                }
                break;
            case R.id.image_three_two:
                if (ValueUtils.isNotEmpty(helper.activity.backImagePath)) {
                    BitmapDrawable bd = (BitmapDrawable) helper.optionThreeSecond.getBackground();
                    helper.activity.backRotation += 90;
                    Drawable dr = helper.rotateDrawable(bd, 90);
                    helper.optionThreeSecond.setBackgroundDrawable(dr);
                }
                break;
            default:
                break;
        }
    }
}
