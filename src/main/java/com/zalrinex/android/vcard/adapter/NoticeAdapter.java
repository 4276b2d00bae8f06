package com.zalrinex.android.vcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.CardSlot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Notice list: each row shows the sender, the text and the time, with accept and reply buttons
 * while the notice waits for an answer. In batch mode every row gets a check box, and the count of
 * ticked notices goes to the count listener.
 */
public class NoticeAdapter extends BaseAdapter {

    private ArrayList<CardSlot> notices = new ArrayList<CardSlot>();

    /**
     * Ticked notices by id (spanEnd, the id MessageSender.updateStatus takes), so ticks survive a
     * reload of the same notices.
     */
    private HashSet<Integer> checkedIds = new HashSet<Integer>();

    private boolean batchMode = false;

    NoticeActionListener actionListener;

    private NoticeCountListener countListener;

    public NoticeAdapter() {
    }

    public void setActionListener(NoticeActionListener listener) {
        this.actionListener = listener;
    }

    public void setCountListener(NoticeCountListener listener) {
        this.countListener = listener;
    }

    public CardSlot getNotice(int position) {
        return notices.get(position);
    }

    /**
     * Replaces the notices. Ticks on notices that are no longer in the list are dropped.
     */
    public void setNotices(ArrayList<CardSlot> notices) {
        this.notices.clear();
        if (ValueUtils.isNotNull(notices)) {
            this.notices.addAll(notices);
        }
        HashSet<Integer> ids = new HashSet<Integer>();
        for (CardSlot notice : this.notices) {
            ids.add(notice.getSpanEnd());
        }
        checkedIds.retainAll(ids);
        notifyCountChanged();
        notifyDataSetChanged();
    }

    /**
     * Turns batch mode on or off; every notice starts ticked when checked is true, else unticked.
     */
    public void setBatchMode(boolean batchMode, boolean checked) {
        this.batchMode = batchMode;
        checkedIds.clear();
        if (batchMode && checked) {
            for (CardSlot notice : notices) {
                checkedIds.add(notice.getSpanEnd());
            }
        }
        notifyCountChanged();
        notifyDataSetChanged();
    }

    /**
     * Removes the ticked notices from the list and from the store; with every row ticked the list
     * ends up empty.
     */
    public void clear() {
        Iterator<CardSlot> iterator = notices.iterator();
        while (iterator.hasNext()) {
            int id = iterator.next().getSpanEnd();
            if (checkedIds.contains(id)) {
                iterator.remove();
                MessageSender.getInstance().deleteNotice(id);
            }
        }
        checkedIds.clear();
        notifyCountChanged();
        notifyDataSetChanged();
    }

    void toggleChecked(int position) {
        Integer id = getNotice(position).getSpanEnd();
        if (!checkedIds.remove(id)) {
            checkedIds.add(id);
        }
        notifyCountChanged();
        notifyDataSetChanged();
    }

    private void notifyCountChanged() {
        if (ValueUtils.isNotNull(countListener)) {
            countListener.onCountChanged(checkedIds.size());
        }
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        return getNotice(position).getSpanEnd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_lsv_act_message_main_inform, parent, false);
            holder = new NoticeViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.avatarView = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.avatarView.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.text);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.acceptButton = (Button) convertView.findViewById(R.id.btn_agree);
            holder.replyButton = (Button) convertView.findViewById(R.id.btn_ignore);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        CardSlot notice = getNotice(position);
        holder.nameView.setText(notice.getFromName());
        holder.contentView.setText(notice.getData());
        holder.timeView.setText(notice.getSendDate());
        ImageLoader.loadImage(holder.avatarView, ImageLoader.getImageUrl(notice.getFromHeadImg(), 0));

        if (batchMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checkedIds.contains(notice.getSpanEnd()));
            holder.checkBox.setOnClickListener(new NoticeCheckClickListener(this, position));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Status -1 waits for an answer: the buttons show, except in batch mode. An answered
        // notice shows what was done instead.
        if (notice.getStatus() == -1) {
            holder.statusView.setVisibility(View.GONE);
            int buttonVisibility = batchMode ? View.GONE : View.VISIBLE;
            holder.acceptButton.setVisibility(buttonVisibility);
            holder.replyButton.setVisibility(buttonVisibility);
            holder.acceptButton.setOnClickListener(
                    new NoticeActionClickListener(this, NoticeActionListener.ACTION_ACCEPT, position));
            holder.replyButton.setOnClickListener(
                    new NoticeActionClickListener(this, NoticeActionListener.ACTION_REPLY, position));
        } else {
            holder.acceptButton.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(notice.getStatus() == 0
                    ? R.string.notice_status_accepted : R.string.notice_status_replied);
        }

        return convertView;
    }
}
