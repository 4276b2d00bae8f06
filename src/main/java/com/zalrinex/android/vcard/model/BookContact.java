/*
 * Models one device address-book contact for listing. The constructor fills the id, phone flag,
 * display name, sort key and photo, and the mobile number is looked up on demand from the
 * ContactRepository singleton and then kept in the object.
 */
package com.zalrinex.android.vcard.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.ContactRepository;

public class BookContact {
	@SerializedName("contactRawId")
	private long contactRawId;
	@SerializedName("contactId")
	private long contactId;
	@SerializedName("hasPhone")
	private int hasPhone;
	@SerializedName("displayName")
	private String displayName;
	@SerializedName("headData")
	private byte[] headData;
	@SerializedName("nameSpell")
	private String nameSpell;
	@SerializedName("mobile")
	private String mobile;
	@SerializedName("headPhoto")
	private Bitmap headPhoto;
	@SerializedName("isVcardUser")
	private boolean vcardUser;
	@SerializedName("sortKey")
	private String sortKey;

	public BookContact(long id, int hasPhone, String displayName,
						String sortKey, Bitmap headPhoto) {
		this.contactId = id;
		this.hasPhone = hasPhone;
		this.displayName = displayName;
		this.sortKey = sortKey;
		this.headPhoto = headPhoto;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setContactRawId(long contactRawId) {
		this.contactRawId = contactRawId;
	}

	public int getHasPhone() {
		return hasPhone;
	}

	public byte[] getHeadData() {
		return headData;
	}

	public long getContactId() {
		return contactId;
	}

	public String getNameSpell() {
		return nameSpell;
	}

	public String getSortKey() {
		return sortKey;
	}

	public Bitmap getHeadPhoto() {
		return headPhoto;
	}

	public String getMobile() {
		// The constructor never sets mobile, so the first call always queries the repository by
		// contactId; while mobile stays empty by ValueUtils.isEmpty, every call repeats the query.
		if (ValueUtils.isEmpty(mobile)) {
			mobile = ContactRepository.getInstance().getPrimaryPhone(contactId);
		}
		return mobile;
	}

	public boolean isVcardUser() {
		return vcardUser;
	}

	public long getContactRawId() {
		return contactRawId;
	}

}
