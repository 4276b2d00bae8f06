/*
 * Builds a four-column grid of attachment choices for an activity and starts the work behind them.
 * Image, video and file requests open the system content picker with startActivityForResult.
 * Quick-message and blessing requests instead show a popup list of strings along the bottom of the
 * window. The listeners created here are handed this panel, and they read the activity, the
 * current popup and the text listener from it.
 */
package com.zalrinex.android.vcard.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrinex.android.vcard.R;

/**
 * 聊天附件面板：图片、视频、文件交给系统选择器（结果回到 activity 的 onActivityResult），
 * 快捷短语和祝福短信从弹出列表中选择后交给文本监听者
 */
public class AttachPanel
{
    /**
     * activity, popup and textSelectedListener are read by AttachMenuClickListener and
     * QuickMessageClickListener.
     */
    Activity activity;

    PopupWindow popup;

    OnTextSelectedListener textSelectedListener;

    public AttachPanel(Activity activity)
    {
        this.activity = activity;
    }

    public void setOnTextSelectedListener(OnTextSelectedListener listener)
    {
        this.textSelectedListener = listener;
    }

    /**
     * A grid of R.array.attach_menu_items; its positions are the ones AttachMenuClickListener
     * switches on.
     */
    public View buildAttachView()
    {
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                activity.getResources().getStringArray(R.array.attach_menu_items)));
        grid.setOnItemClickListener(new AttachMenuClickListener(this));
        return grid;
    }

    void startImagePicker(int requestCode)
    {
        startPicker("image/*", requestCode);
    }

    void startVideoPicker(int requestCode)
    {
        startPicker("video/*", requestCode);
    }

    void startFilePicker(int requestCode)
    {
        // The wildcard type lets the picker offer content of any MIME type.
        startPicker("*/*", requestCode);
    }

    private void startPicker(String type, int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        // CATEGORY_OPENABLE asks the picker for content that the app can open as a stream through
        // ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result comes back to the activity with this requestCode, so callers need different
        // codes to tell image, video and file results apart.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The chosen text comes back through textSelectedListener, not onActivityResult, so the
     * request code is not sent anywhere.
     */
    void startQuickMessage(int requestCode)
    {
        showTextPopup(R.array.attach_quick_messages);
    }

    void startBlessingSms(int requestCode)
    {
        showTextPopup(R.array.attach_blessing_sms);
    }

    private void showTextPopup(int textsResId)
    {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                activity.getResources().getStringArray(textsResId)));
        list.setOnItemClickListener(new QuickMessageClickListener(this));
        // Passing true makes the popup focusable, so Back closes it. Each call replaces popup with
        // the newly shown window.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close it.
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        // showAtLocation needs the decor view's window token, so the activity's window must
        // already be attached when this runs.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
