package com.zalrinex.android.vcard.adapter;

/**
 * Row actions of NoticeAdapter. The adapter reports each tap through onNoticeAction; a listener
 * either handles that call itself or leaves the default, which hands the tap on to onAccept or
 * onReply.
 */
public interface NoticeActionListener {

    /** The accept button of a notice row. */
    int ACTION_ACCEPT = 1;

    /** The reply (decline) button of a notice row. */
    int ACTION_REPLY = 2;

    default void onNoticeAction(int action, int position) {
        switch (action) {
            case ACTION_ACCEPT:
                onAccept(position);
                break;
            case ACTION_REPLY:
                onReply(position);
                break;
            default:
                break;
        }
    }

    default void onDetail(int index) {
    }

    default void onAccept(int index) {
    }

    default void onReply(int index) {
    }
}
