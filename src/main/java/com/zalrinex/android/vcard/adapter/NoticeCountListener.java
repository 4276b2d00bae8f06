package com.zalrinex.android.vcard.adapter;

/**
 * Told how many notices are ticked each time the batch selection of NoticeAdapter changes.
 */
public interface NoticeCountListener {

    void onCountChanged(int count);

}
