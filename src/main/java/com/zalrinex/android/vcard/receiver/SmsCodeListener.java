/*
 * Declares the callback that receives a verification code taken from an incoming SMS.
 */
package com.zalrinex.android.vcard.receiver;

public interface SmsCodeListener {

	public void onCodeReceived(String smsCode);
	
}
