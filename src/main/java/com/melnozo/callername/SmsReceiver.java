/*
 * Joins the bodies of all parts of a multipart SMS in order, then hands the first part's sender,
 * and the text when enabled, to MSGService through intent extras.
 */
package com.melnozo.callername;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Starts MSGService for an incoming SMS while the message flag is on, with its text when the
 * fullMessage flag is on.
 */
public class SmsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		// The message flag defaults to on; an intent with no parsed parts is dropped here, before
		// parts[0] is read.
		if (!prefs.getBoolean("message", true) || parts == null || parts.length == 0)
			return;
		String text = "";
		for (SmsMessage part : parts)
			text += part.getMessageBody();
		// With fullMessage off, the message extra is an empty string rather than absent, and
		// withMessage tells the service which case it got.
		boolean fullMessage = prefs.getBoolean("fullMessage", false);
		context.startService(new Intent(context, MSGService.class)
				.putExtra("number", parts[0].getOriginatingAddress())
				.putExtra("message", fullMessage ? text : "")
				.putExtra("withMessage", fullMessage));
	}
}
