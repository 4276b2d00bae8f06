/*
 * Receives SMS broadcasts and rebuilds each message from its raw PDU. When a message body has a
 * fixed prefix and a fixed suffix, it passes the four characters after the prefix to the listener
 * given to the constructor.
 */
package com.zalrinex.android.vcard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.zalrinex.android.util.ValueUtils;

public class SmsCodeReceiver extends BroadcastReceiver {

	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	private SmsCodeListener listener;
	
	public SmsCodeReceiver(SmsCodeListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other broadcast actions are ignored, so the receiver can be registered more broadly
		// without reacting to them.
		if (!SMS_RECEIVED.equals(action)) {
			return;
		}

		Bundle bundle = intent.getExtras();
		if (!ValueUtils.isNotNull(bundle)) {
			return;
		}

		// Each entry in the pdus extra is one raw message part, and each part is decoded on its
		// own.
		Object[] pdus = (Object[]) bundle.get("pdus");
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
			String body = message.getMessageBody().trim();

			if (ValueUtils.isEmpty(body)) {
				return;
			}

			// The prefix is seven characters long, so substring(7, 11) takes the four characters
			// right after it. A body that lacks either the prefix or the suffix produces no
			// callback.
			if (body.startsWith("微片验证码为：")
					&& body.endsWith("（请在10分钟内完成验证，如非本人操作请忽略）。感谢您的支持【微片】")) {
				
				// 验证码为前缀之后的4个字符
				String code = body.substring(7, 11);
				listener.onCodeReceived(code);
			}
		}
	}
}
