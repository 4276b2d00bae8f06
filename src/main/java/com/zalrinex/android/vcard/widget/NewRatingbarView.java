/*
 * Draws a rating bar from two bitmaps, an empty strip and a highlighted strip. The view sizes
 * itself to the empty bitmap, paints that bitmap in full, then paints the highlighted bitmap
 * clipped to a fraction of the width taken from the rating. setRating stores that fraction and
 * redraws.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

public class NewRatingbarView extends View {

	private double ratio = 0;
	private Bitmap emptyBitmap;
	private Bitmap fullBitmap;

	public NewRatingbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	public NewRatingbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public NewRatingbarView(Context context) {
		super(context);
		loadBitmaps();
	}

	private void loadBitmaps() {
		if (ValueUtils.isNull(emptyBitmap)) {
			emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_vcard_right_back_collect);
		}

		if (ValueUtils.isNull(fullBitmap)) {
			fullBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_vcard_right_back_collect_pressed);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		// The save and restore pair keeps the clip rectangle from leaking into any drawing that
		// follows.
		canvas.save();
		if (ValueUtils.isNotNull(emptyBitmap)) {
			canvas.drawBitmap(emptyBitmap, 0, 0, null);
		}

		if (ValueUtils.isNotNull(fullBitmap)) {
			// 截断高亮图片
			canvas.clipRect(0, 0, (getWidth() * (float) ratio), getHeight());
			canvas.drawBitmap(fullBitmap, 0, 0, paint);
		}
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored and the size always equals the empty bitmap, so that
		// bitmap must have been decoded before measuring.
		setMeasuredDimension(emptyBitmap.getWidth(), emptyBitmap.getHeight());
	}

	/**
	 * 设置等级 0-5
	 * @param rating
	 */
	public void setRating(double rating) {
		
		// Maps a 0–5 rating to a 0–1 fraction. For example, 3.5 × 0.2 gives 0.7, and 7 gives 1.4,
		// which is capped at 1 below.
		ratio = rating * 0.2;
		if (ratio > 1) {
			ratio = 1;
		}
		invalidate();
	}
	
	public void setRatingbarDrawable(int backgroundId, int progressDrawableId)
	{
		// The new bitmaps are only picked up on the next measure and draw pass, because this
		// method requests neither.
		emptyBitmap = BitmapFactory.decodeResource(getResources(), backgroundId);
		fullBitmap = BitmapFactory.decodeResource(getResources(), progressDrawableId);
	}
}
