/*
 * A TextView that draws the 27 INDEX_LETTERS top to bottom in equal bands and reports the letter
 * under the finger to a StringCallback. onDraw records the height that dispatchTouchEvent divides
 * touch y by, so band i on screen matches index i from a touch. A letter picked while a listener
 * is set stays highlighted until ACTION_UP clears the selection and redraws.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;

/**
 * ABC右边的滑动导航
 */
public class SideBar extends TextView {
    /**
     * Null until setOnTouchingLetterChangedListener is called; while it is null, touches neither
     * fire callbacks nor change the highlighted letter.
     */
    StringCallback listener;

    /**
     * Array order is band order: index 0, "#", is the top band and index 26, "Z", is the bottom
     * one.
     */
    public static String[] INDEX_LETTERS = new String[]
            {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                    "U", "V", "W", "X", "Y", "Z"};

    // 触摸状态
    private boolean touched = false;
    /**
     * Set only in onDraw. Before the first draw it is 0 and y / 0 gives Infinity or NaN; an
     * Infinity index fails the range checks and a NaN index casts to 0.
     */
    private int viewHeight;

    // 选中索引
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    private int maskColor = Color.parseColor("#40000000");

    // 每个Item目标高度，默认60
    private int itemHeight = 60;

    public SideBar(Context context) {
        super(context);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.side_font_size) + 10;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.side_font_size) + 10;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.side_font_size) + 10;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();

        // 前一个选中索引位置
        int prevIndex = this.selectedIndex;

        // 当前选中索引
        final int currentIndex = (int) (y / viewHeight * INDEX_LETTERS.length);

        // 字母选中回调
        final StringCallback listener = this.listener;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                // Touches well above the top or below the bottom fall outside 0..length-1 and
                // are ignored. The listener fires only when the index changes.
                if (prevIndex != currentIndex && listener != null
                        && currentIndex >= 0 && currentIndex < INDEX_LETTERS.length) {
                    listener.onResult(INDEX_LETTERS[currentIndex]);
                    this.selectedIndex = currentIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (prevIndex != currentIndex && listener != null
                        && currentIndex >= 0 && currentIndex < INDEX_LETTERS.length) {
                    listener.onResult(INDEX_LETTERS[currentIndex]);
                    this.selectedIndex = currentIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                touched = false;
                // Resetting to -1 makes the next ACTION_DOWN fire, even on the letter just
                // released.
                this.selectedIndex = -1;
                invalidate();
                break;
        }

        // Returns true without calling super, so this view consumes every event itself.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewHeight = getHeight();
        int viewWidth = getWidth();

        int len = INDEX_LETTERS.length;
        // Float division, so the cells match the touch bands exactly.
        float cellHeight = (float) viewHeight / len;
        for (int i = 0; i < len; i++) {
            // paint is reset at the end of each pass, so every property is set again here before
            // each letter is drawn.
            paint.setColor(getCurrentTextColor());
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getTextSize());
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            // Centres the letter: half the view width (integer-divided) minus half the measured
            // text width.
            float xPos = viewWidth / 2 - paint.measureText(INDEX_LETTERS[i]) / 2f;
            // The band's bottom edge is the text baseline: with a height of 540, cellHeight is 20
            // and "A" (i = 1) sits on y = 40.
            float yPos = cellHeight * i + cellHeight;

            canvas.drawText(INDEX_LETTERS[i], xPos, yPos, paint);

            paint.reset();
        }

        if (!touched) {
            canvas.drawColor(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnTouchingLetterChangedListener(StringCallback listener) {
        this.listener = listener;
    }
}
