/*
 * Shows either an emoji grid or an attachment picker in a shared LinearLayout, hiding the soft
 * keyboard first. Both panels go in at child index 2, and removePanel clears that slot before
 * either is added, so these methods keep one panel there at a time. Each panel view is built on
 * first use and then reused. Grid taps go to EmojiClickListener and picker text to
 * TextSpanListener, both writing into the same EditText.
 */
package com.zalrinex.android.vcard.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class EmojiPanel {
    /**
     * Null until showContentPicker first builds it; reused afterwards.
     */
    public View pickerView;

    public View emojiView;

    private boolean keyboardShown = false;
    private boolean panelShown = false;
    Activity activity;

    EditText editText;

    private LinearLayout container;

    private AttachPanel contentPicker;

    public EmojiPanel(final Activity activity, LinearLayout container, EditText editText) {
        this.activity = activity;
        this.editText = editText;

        this.container = container;
        // The picker object exists from construction, but its view is built only when first shown.
        contentPicker = new AttachPanel(activity);

        contentPicker.setOnTextSelectedListener(new TextSpanListener(this,
                activity, editText));
    }

    private View createEmojiView() {
        View emojiView = LayoutInflater.from(activity).inflate(R.layout.emoji_picker, null);

        GridView emojiGridView = (GridView) emojiView.findViewById(R.id.GridViewEmoji);

        String[] from = {"imgFace"};
        int[] to = {R.id.ImageViewFace};

        // Each map's "imgFace" value fills the ImageViewFace of one emoji_item cell, so grid
        // positions follow emojiIcons order.
        SimpleAdapter adapter = new SimpleAdapter(activity, buildIconList(), R.layout.emoji_item, from, to);

        emojiGridView.setAdapter(adapter);

        emojiGridView.setOnItemClickListener(new EmojiClickListener(this));

        return emojiView;
    }

    private ArrayList<HashMap<String, Integer>> buildIconList() {
        ArrayList<HashMap<String, Integer>> arl_menuItems = new ArrayList<HashMap<String, Integer>>();
        // All 21 entries become cells, including the delete drawable at index 20.
        int count = emojiIcons.length;

        for (int i = 0; i < count; i++) {
            HashMap<String, Integer> hmap_menuItem = new HashMap<String, Integer>();
            hmap_menuItem.put("imgFace", emojiIcons[i]);
            arl_menuItems.add(hmap_menuItem);
        }
        return arl_menuItems;
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS leaves it up if it
        // was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, since its token picks which window's keyboard to
        // hide.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showEmojiPanel() {
        // Clearing index 2 first also detaches a cached panel that is on screen, so it can be
        // added again without already having a parent.
        removePanel();

        ImageLoader.hideSoftInput(activity);
        int panelHeight = AppUtils.dpToPx(220);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
        if (ValueUtils.isNull(emojiView)) {
            emojiView = createEmojiView();
        }
        container.addView(emojiView, params);
    }

    public void showContentPicker() {
        removePanel();

        ImageLoader.hideSoftInput(activity);

        if (ValueUtils.isNull(pickerView)) {
            pickerView = contentPicker.buildAttachView();
        }
        // Added without layout params, so the container's defaults size it, unlike the emoji
        // grid's fixed 220 dp height.
        container.addView(pickerView);
    }

    public void removePanel() {
        // Children 0 and 1 are never removed; a container with two or fewer children is left
        // unchanged.
        if (container.getChildCount() > 2) {
            container.removeViewAt(2);
        }
    }

    /**
     * Order matters: index i is grid cell i and the drawable decoded for position i, and index 20
     * must stay the delete icon.
     */
    int[] emojiIcons = new int[]{
            R.drawable.emoji_1, R.drawable.emoji_2,
            R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6,
            R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14,
            R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18,
            R.drawable.emoji_19, R.drawable.emoji_20,
            R.drawable.btn_del_normal,
    };

}
