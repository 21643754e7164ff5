package com.melnozo.callername;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

/**
 * Starts CallerIdentityService while a call rings (with the ringer silenced and its mode stored as
 * RingerMode), and stops it once the call is answered or ends.
 */
public class CallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, CallerIdentityService.class);
		if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			context.stopService(service);
			return;
		}
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The ringing broadcast comes once without the number too; callerId defaults to on like its toggle.
		if (number == null || !prefs.getBoolean("callerId", true))
			return;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		prefs.edit().putString("RingerMode", audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ? "normal" : "other").commit();
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		context.startService(service.putExtra("number", number));
	}
}
