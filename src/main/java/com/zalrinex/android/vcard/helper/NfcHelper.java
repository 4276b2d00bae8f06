/*
 * Writes a business card as a vCard NDEF record to an NFC tag and reports NFC availability. A
 * lazily created singleton holds the adapter. init stores in static flags whether an adapter
 * exists and whether it was on; isSupported and isEnabled force construction before reading those
 * flags. Each write outcome is reported with a short toast.
 */
package com.zalrinex.android.vcard.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.BusinessCard;

import java.io.IOException;

/** 添加Nfc支持 */
public class NfcHelper {

	/**
	 * Format pattern filled with ten arguments: the display name twice, then job, company name,
	 * company home, work address, mobile, landline, email and fax.
	 */
	private static final String VCARD_TEMPLATE = AppUtils.getAppContext()
			.getString(R.string.nfc_write_tag_vcard);

	private static boolean initialized = false;
	private static NfcHelper	instance;
	private NfcAdapter		adapter;
	private	static boolean			nfcSupported = false;
	/**
	 * Snapshot taken in init; it changes only when init runs again, for example through
	 * initialize.
	 */
	private	static boolean			nfcEnabled = false;
	
	private NfcHelper() {
		init(AppUtils.getAppContext());
	}
	
	public static void initialize(Context context) {
		// On the first call, the constructor has already run init with the app context, so init
		// runs a second time with the given context.
		NfcHelper.getInstance().init(context);
	}

	public static void writeVCard(BusinessCard card, String displayName,
			Intent intent) {
		NfcHelper.getInstance().buildAndWriteVCard(card, displayName, intent);
	}

	public static boolean isSupported() {
		if (!initialized) {
			NfcHelper.getInstance();
		}
		return nfcSupported;
	}

	/**
	 * Writes an NdefMessage to a NFC tag
	 */
	@SuppressLint("NewApi")
	private boolean writeMessage(NdefMessage message, Tag tag) {

		boolean writed = false;
		// A 120-byte message on a tag whose max size is 96 gets the no-space toast and returns
		// false.
		int size = message.toByteArray().length;
		try {
			Ndef ndef = Ndef.get(tag);
			if (ndef != null) {
				ndef.connect();
				if (!ndef.isWritable()) {
					AppUtils.showShortResToast(R.string.nfc_tag_not_writeable);
				} else if (ndef.getMaxSize() < size) {
					AppUtils.showShortResToast(R.string.nfc_tag_no_enough_space);
				} else {
					ndef.writeNdefMessage(message);
					AppUtils.showShortResToast(R.string.nfc_tag_write_success);
					writed = true;
				}
			} else {
				// A tag without NDEF is formatted, and the message is written in the same step.
				NdefFormatable format = NdefFormatable.get(tag);
				if (format != null) {
					try {
						format.connect();
						format.format(message);
						AppUtils.showShortResToast(R.string.nfc_tag_write_success);
						writed = true;
					} catch (IOException e) {
						AppUtils.showShortResToast(R.string.nfc_tag_not_writeable);
					}
				} else {
					AppUtils.showShortResToast(R.string.nfc_tag_not_writeable);
				}
			}
		} catch (Exception e) {
			// Any other failure, such as an IOException from connect or write, is shown as no tag
			// nearby and returns false.
			AppUtils.showShortResToast(R.string.nfc_tag_no_tag_in_vicinity);
		}

		return writed;
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		initialized = true;
		adapter = NfcAdapter.getDefaultAdapter(context);
		nfcSupported = ValueUtils.isNotNull(adapter);
		nfcEnabled = nfcSupported && adapter.isEnabled();
	}
	
	@SuppressLint("NewApi")
	private void buildAndWriteVCard(BusinessCard card,
			String displayName, Intent intent) {
		if (ValueUtils.isNotNull(card)) {
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// A display name that ValueUtils judges empty falls back to the card name.
			if (!ValueUtils.isNotEmpty(displayName)) {
				displayName = card.getCardName();
			}
			String vcardContent = String.format(VCARD_TEMPLATE, displayName,
					displayName, card.getJob(), card.getCompanyName(),
					card.getCompanyHome(), card.getWorkAddress(),
					card.getMobileTelphone(), card.getLineTelphone(),
					card.getEmail(), card.getFax());

			// MIME record of type text/vcard with an empty id; both the type and the payload are
			// encoded with the platform default charset.
			NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
					"text/vcard".getBytes(), new byte[0], vcardContent
							.getBytes());
			NdefMessage message = new NdefMessage(new NdefRecord[] { record });
			this.writeMessage(message, tag);
		} else {
			AppUtils.showShortResToast(R.string.no_data);
		}
	}

	public static boolean isEnabled() {
		if (!initialized) {
			NfcHelper.getInstance();
		}
		return nfcEnabled;
	}
	
	/**
	 * Null when the device has no NFC adapter.
	 */
	public static NfcAdapter getAdapter() {
		return NfcHelper.getInstance().adapter;
	}
	
	private static NfcHelper getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new NfcHelper();
		}
		return instance;
	}
}
