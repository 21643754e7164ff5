/*
 * Drives CallReceiver and SmsReceiver with real broadcasts and takes the service intent each one
 * starts. It then runs CallerIdentityService or MSGService under a shadow TextToSpeech and checks
 * the spoken text, ringer mode and media volume. A fake contacts provider, registered before each
 * test, answers Ann's number with a name and every other number with no row.
 */
package com.melnozo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The call and SMS announcements, from the broadcast to the spoken text. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest {
	/**
	 * ANN matches the fake contact; STRANGER matches none, so lookups for it get an empty cursor.
	 */
	private static final String ANN = "+15551234567";
	private static final String STRANGER = "+15550000000";

	/** Knows one contact, Ann. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns are whatever projection was asked for; a match adds one row holding only
			// the name.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Matching compares the URI's last path segment, the looked-up number, exactly with
			// ANN.
			if (ANN.equals(uri.getLastPathSegment()))
				cursor.addRow(new Object[] { "Ann" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void setUp() {
		// Registers the fake provider under the contacts authority, so ContactsContract lookups
		// made by the services reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Marks US English as available on the shadow engine, so setting that locale is not
		// reported as missing.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
	}

	private Intent call(String state, String number) {
		// The state extra picks ringing or idle; the number extra may be null, as in the idle
		// broadcast below.
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	/** An SMS-DELIVER PDU from the given number, "+1" and ten digits, with the text "hi". */
	private Intent sms(String number) {
		StringBuilder digits = new StringBuilder();
		// Example: "+15551234567" drops the plus and gains an F to reach 12 characters,
		// "15551234567F", and each pair is swapped to give "5155214365F7". An even digit count
		// would leave no partner for charAt(i + 1), so only odd counts such as 11 work.
		String padded = number.substring(1) + "F";
		for (int i = 0; i < padded.length(); i += 2)
			digits.append(padded.charAt(i + 1)).append(padded.charAt(i));
		byte[] pdu = HexFormat.of().parseHex("00040B91" + digits + "000062216100000000" + "02E834");
		// getMessagesFromIntent in SmsReceiver reads the PDUs from the pdus extra and decodes them
		// using the format extra.
		return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[] { pdu })
				.putExtra("format", "3gpp");
	}

	private Intent started(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Idling the main looper delivers the broadcast to the receivers. The next started service
		// is null when a receiver returned early, which nothingStartsWhileTheFlagsAreOff relies
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	/** Starts the service with the intent and lets its TextToSpeech report ready. */
	private ShadowTextToSpeech speaking(ServiceController<?> service) {
		// create, then one start command with flags 0 and start id 1, so the service handles the
		// intent the controller was built with.
		service.create().startCommand(0, 1);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Fires the engine's init callback with SUCCESS by hand, so whatever the service does once
		// the engine is ready runs now.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Four seconds of main-looper time let delayed posts run, such as the second announcement
		// the ringing test expects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return tts;
	}

	@Test
	public void ringingSpeaksTheCallerUntilTheCallEnds() {
		AudioManager audio = app.getSystemService(AudioManager.class);
		// A normal ringer and a media volume of 5 are the values expected back after the service
		// is destroyed.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Intent service = started(call(TelephonyManager.EXTRA_STATE_RINGING, ANN));
		assertEquals(ANN, service.getStringExtra("number"));
		// CallReceiver silences the ringer before the service even starts.
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		ServiceController<CallerIdentityService> controller = Robolectric.buildService(CallerIdentityService.class, service);
		ShadowTextToSpeech tts = speaking(controller);
		// Within the four idled seconds the name is spoken twice, and media volume is raised to
		// its maximum.
		assertEquals(Arrays.asList("Ann Calling ", "Ann Calling "), tts.getSpokenTextList());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// An idle broadcast with no number makes CallReceiver stop the service. Destroying the
		// controller then runs teardown, which the assertions require to restore the ringer and
		// volume and shut the engine down.
		app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_IDLE, null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CallerIdentityService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(tts.isShutdown());
	}

	@Test
	public void smsSpeaksTheSenderAndTheTextWhenFullMessageIsOn() {
		prefs.edit().putBoolean("fullMessage", true).commit();
		// The expected strings keep the service's exact spacing. With fullMessage on, the name
		// follows "Message From" directly and the text follows "Message text is"; with it off,
		// only " Message from" and the name are spoken.
		assertEquals("Message From AnnMessage text is hi", speaking(Robolectric.buildService(MSGService.class, started(sms(ANN)))).getLastSpokenText());
		prefs.edit().putBoolean("fullMessage", false).commit();
		assertEquals(" Message fromAnn", speaking(Robolectric.buildService(MSGService.class, started(sms(ANN)))).getLastSpokenText());
	}

	@Test
	public void unknownNumbersAreSpokenAsUnknown() {
		// STRANGER has no contact row, so the call announces "unknown" and the SMS announces
		// "unknown number".
		assertEquals("unknown Calling ", speaking(Robolectric.buildService(CallerIdentityService.class, started(call(TelephonyManager.EXTRA_STATE_RINGING, STRANGER)))).getLastSpokenText());
		assertEquals(" Message fromunknown number", speaking(Robolectric.buildService(MSGService.class, started(sms(STRANGER)))).getLastSpokenText());
	}

	@Test
	public void aStickyRestartWithoutAnIntentStopsTheServices() {
		// A null intent with start id 2 mimics a sticky restart; each service must answer
		// START_NOT_STICKY and stop itself.
		Service call = Robolectric.buildService(CallerIdentityService.class).create().get();
		assertEquals(Service.START_NOT_STICKY, call.onStartCommand(null, 0, 2));
		assertTrue(shadowOf(call).isStoppedBySelf());
		Service sms = Robolectric.buildService(MSGService.class).create().get();
		assertEquals(Service.START_NOT_STICKY, sms.onStartCommand(null, 0, 2));
		assertTrue(shadowOf(sms).isStoppedBySelf());
	}

	@Test
	public void nothingStartsWhileTheFlagsAreOff() {
		// With both flags off, CallReceiver returns before touching the ringer and SmsReceiver
		// returns before starting anything, so no service intent is recorded.
		prefs.edit().putBoolean("callerId", false).putBoolean("message", false).commit();
		assertNull(started(call(TelephonyManager.EXTRA_STATE_RINGING, ANN)));
		assertNull(started(sms(ANN)));
	}
}
