/*
 * An AsyncImageView that keeps a width-to-height ratio, 2.43 by default, by turning the side its
 * parent does not fix exactly into an exact size derived from the other side.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;

public class SmartAsyncImageView extends AsyncImageView{
	
	private float ratio = 2.43f;
	
	public SmartAsyncImageView(Context context) {
		super(context);
	}
	
	public SmartAsyncImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public SmartAsyncImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int imagerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int imagerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // Example: an exact width of 486 with no padding gives a height of 486 / 2.43 + 0.5 =
        // 200.5, truncated to 200. When both sides or neither side is exact, or ratio is 0, the
        // specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (imagerWidth / ratio + 0.5f), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (imagerHeight * ratio + 0.5f), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	/**
	 * Takes effect at the next measure pass; this setter requests no layout itself.
	 */
	public void setRatio(float ratio){
		this.ratio = ratio;
	}
}
