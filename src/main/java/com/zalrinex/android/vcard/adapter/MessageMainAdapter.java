/*
 * Keeps its own list of ChatMessage sessions, which setSessions refills and which clearUnreadCount
 * and removeSession change in place. Each of these calls notifyDataSetChanged, so the list view
 * binds its rows again through getView. getView reuses row views by keeping a MessageSessionHolder
 * as the view's tag, so child views are looked up only when a row is first inflated.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ChatMessage;

import java.util.ArrayList;

/**
 * Message sessions of the message screen: one row per conversation with its name, last message,
 * time and unread count.
 */
public class MessageMainAdapter extends BaseAdapter {

    private Context context;

    /**
     * setSessions copies the given items into this list, so later changes to the caller's list do
     * not show up here.
     */
    private ArrayList<ChatMessage> sessions = new ArrayList<ChatMessage>();

    public MessageMainAdapter(Context context) {
        this.context = context;
    }

    public ChatMessage getSession(int position) {
        return sessions.get(position);
    }

    public void setSessions(ArrayList<ChatMessage> sessions) {
        // The list is cleared before the copy, so a null argument leaves the adapter empty rather
        // than keeping the old rows.
        this.sessions.clear();
        if (ValueUtils.isNotNull(sessions)) {
            this.sessions.addAll(sessions);
        }
        notifyDataSetChanged();
    }

    public String getSessionName(int position) {
        return getSession(position).getDisplayName();
    }

    /**
     * Drops the unread mark of one row once its session has been read.
     */
    public void clearUnreadCount(int position) {
        // The count is set on the session object itself; getView hides the badge when the count is
        // zero.
        getSession(position).setUnreadCount(0);
        notifyDataSetChanged();
    }

    public void removeSession(ChatMessage session) {
        // ArrayList.remove matches by equals and does nothing when the session is absent; the
        // adapter refreshes either way.
        sessions.remove(session);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSession(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when a session before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageSessionHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lsv_act_message_main_session, parent, false);
            holder = new MessageSessionHolder();
            holder.avatarView = (AsyncImageView) convertView.findViewById(R.id.avatar);
            // Set once at inflate time because the holder and its view are reused for later rows.
            holder.avatarView.setDefaultImageResId(R.drawable.contact_photo_default_rec);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (TextView) convertView.findViewById(R.id.message);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.unreadView = (TextView) convertView.findViewById(R.id.message_count);
            convertView.setTag(holder);
        } else {
            holder = (MessageSessionHolder) convertView.getTag();
        }

        ChatMessage session = getSession(position);
        holder.nameView.setText(session.getDisplayName());
        holder.contentView.setText(session.getData());
        holder.timeView.setText(session.getSendDate());
        ImageLoader.loadImage(holder.avatarView, ImageLoader.getImageUrl(session.getFromHeadImg(), 0));

        int unread = session.getUnreadCount();
        // Both branches set the visibility because a recycled row may come from a session with
        // unread messages; a reused row from a session with 3 unread shows no badge for 0.
        if (unread > 0) {
            holder.unreadView.setText(String.valueOf(unread));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
