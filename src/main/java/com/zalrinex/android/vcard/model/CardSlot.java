/*
 * Adds to OfflineMessage a caption, a slot index, a pair of span bounds, a message id, a status
 * and create and update times, all plain fields with no logic linking them.
 */
package com.zalrinex.android.vcard.model;

import com.zalrinex.android.vcard.model2.OfflineMessage;

public class CardSlot extends OfflineMessage {

	private String caption;

	/**
	 * Boxed, so it is null when never set, and unboxing getSlotIndex into an int would then throw
	 * NullPointerException.
	 */
	private Integer slotIndex;

	/**
	 * spanStart and spanEnd are set independently; nothing here checks that start is not past end.
	 */
	private int spanStart;

	private int spanEnd;

	private long messageId;

	/**
	 * Notice state: -1 waiting for an answer, 0 accepted, 1 replied.
	 */
	private int status;

	private long createTime;

	private long updateTime;

	/**
	 * @return the slotIndex
	 */
	public Integer getSlotIndex() {
		return slotIndex;
	}

	public void setSpanStart(int spanStart) {
		this.spanStart = spanStart;
	}

	/**
	 * @param slotIndex
	 *            the slotIndex to set
	 */
	public void setSlotIndex(Integer slotIndex) {
		this.slotIndex = slotIndex;
	}

	/**
	 * @param caption
	 *            the caption to set
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getSpanStart() {
		return spanStart;
	}

	public void setSpanEnd(int spanEnd) {
		this.spanEnd = spanEnd;
	}

	public int getSpanEnd() {
		return spanEnd;
	}

	/**
	 * @return the caption
	 */
	public String getCaption() {
		return caption;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
