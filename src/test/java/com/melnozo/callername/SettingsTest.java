/*
 * Tests the settings screen MainActivity: its three toggles and the preference flags they write,
 * the ad placeholders, its buttons and back navigation. It also tests Page1's two buttons. Flags
 * written in one test are read back by a second activity built in that same test.
 */
package com.melnozo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with its own fully set-up
	 * activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

	private String started() {
		// Each call takes the next started intent in order; it throws a NullPointerException if
		// nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void togglesStoreTheirFlagsAndAreRestored() {
		// These defaults match the receivers' preference defaults: callerId and message on,
		// fullMessage off.
		assertTrue(activity.callerToggle.isChecked());
		assertTrue(activity.messageToggle.isChecked());
		assertFalse(activity.fullMessageToggle.isChecked());
		activity.callerToggle.performClick();
		assertFalse(prefs.getBoolean("callerId", true));
		activity.messageToggle.performClick();
		activity.fullMessageToggle.performClick();
		assertFalse(prefs.getBoolean("message", true));
		assertFalse(prefs.getBoolean("fullMessage", true));
		// The flags stored at the end are callerId off, message on and fullMessage on, and a fresh
		// activity must show them.
		activity.messageToggle.performClick();
		activity.fullMessageToggle.performClick();
		activity.fullMessageToggle.performClick();
		assertTrue(prefs.getBoolean("message", false));
		assertTrue(prefs.getBoolean("fullMessage", false));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(again.callerToggle.isChecked());
		assertTrue(again.messageToggle.isChecked());
		assertTrue(again.fullMessageToggle.isChecked());
	}

	@Test
	public void adPlaceholdersStandInTheirContainers() {
		// Each ad container holds a layout whose first child is the banner, so the banner text
		// tells which ad went into which container.
		ViewGroup adMob = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.AdMobAd)).getChildAt(0);
		ViewGroup revMob = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.Revmob)).getChildAt(0);
		assertEquals("AdMob ad", ((TextView) adMob.getChildAt(0)).getText().toString());
		assertEquals("RevMob ad", ((TextView) revMob.getChildAt(0)).getText().toString());
	}

	@Test
	public void notificationButtonOpensAppListAndShowsTheAd() {
		// One click both starts AppList and shows the StartApp ad, which appears as a toast.
		activity.findViewById(R.id.Noyificaion).performClick();
		assertEquals(AppList.class.getName(), started());
		assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void speechButtonOpensTheInstalledSettingsActivity() {
		activity.findViewById(R.id.SpeechSettings).performClick();
		// With no settings package installed, the started intent is a bare ACTION_MAIN with no
		// component.
		Intent bare = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, bare.getAction());
		assertNull(bare.getComponent());

		PackageInfo settings = new PackageInfo();
		settings.packageName = "com.android.settings";
		ActivityInfo tts = new ActivityInfo();
		tts.packageName = settings.packageName;
		tts.name = "com.android.settings.Settings$TextToSpeechSettingsActivity";
		settings.activities = new ActivityInfo[] { tts };
		// Once a package holding the text-to-speech settings activity is installed, the next click
		// targets that activity by class name.
		shadowOf(activity.getPackageManager()).installPackage(settings);
		activity.findViewById(R.id.SpeechSettings).performClick();
		assertEquals(tts.name, started());
	}

	@Test
	public void backReturnsToPage1() {
		activity.onBackPressed();
		Intent page1 = shadowOf(activity).getNextStartedActivity();
		assertEquals(Page1.class.getName(), page1.getComponent().getClassName());
		// CLEAR_TOP with SINGLE_TOP brings an existing Page1 back to the top instead of stacking a
		// new copy, and the settings screen finishes itself.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, page1.getFlags());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void page1OpensSettingsAndPreview() {
		// Page1 gets its own activity here, and its started intents are read from its own shadow.
		Page1 page1 = Robolectric.buildActivity(Page1.class).setup().get();
		page1.findViewById(R.id.settings).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(page1).getNextStartedActivity().getComponent().getClassName());
		page1.findViewById(R.id.preview).performClick();
		assertEquals(Preview.class.getName(), shadowOf(page1).getNextStartedActivity().getComponent().getClassName());
	}
}
