/*
 * Main settings screen. onCreate places two ad banners, then binds three toggles to the default
 * shared preferences. Each toggle stores its own checked state under a KEY key and also writes a
 * separate flag: callerId, message or fullMessage. One button opens the app list and shows an
 * interstitial ad. The other opens the system text-to-speech settings, chosen by probing which
 * settings activity is installed. Back navigation returns to Page1.
 */
package com.melnozo.callername;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.revmob.RevMob;
import com.startapp.android.publish.StartAppAd;

import unnamed.AdHelper;

public class MainActivity extends Activity {
	ToggleButton callerToggle;
	ToggleButton messageToggle;
	ToggleButton fullMessageToggle;
	/**
	 * Both fields refer to the same default preferences file: one is obtained through the activity
	 * and one through the application context.
	 */
	SharedPreferences prefs,flagPrefs;
	private StartAppAd startAppAd = new StartAppAd(MainActivity.this);
	AdHelper adHelper=new AdHelper();
	LinearLayout adLayout,bannerLayout;
	LinearLayout fullMessageLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Ad-Mob Starts
		adLayout=(LinearLayout)findViewById(R.id.AdMobAd);
		// Each ad area gets its own layout from AdHelper, and the AdMob layout is attached before
		// initAdMob is called.
		bannerLayout=adHelper.createAdLayout(this);
		adLayout.addView(bannerLayout);
		adHelper.initAdMob(this);
		
		//Rev-Mob Starts
		adLayout=(LinearLayout)findViewById(R.id.Revmob);
		bannerLayout=adHelper.createAdLayout(this);
		adLayout.addView(bannerLayout);
		// The result of RevMob.start is stored first because the next line creates the banner from
		// it.
		adHelper.revMob=RevMob.start(this);
		adHelper.revMobBanner=adHelper.revMob.createBanner(this);
		// The RevMob banner goes into adHelper.layout, which is the bannerLayout just added.
		adHelper.layout.addView(adHelper.revMobBanner);
		
		fullMessageLayout=(LinearLayout)findViewById(R.id.LAYFULLMSG);
		
		flagPrefs= PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		prefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		callerToggle = (ToggleButton) findViewById(R.id.toggleButtonCaller);
		// The caller and message toggles default to on and the full message toggle defaults to off
		// when nothing is stored yet.
		callerToggle.setChecked(prefs.getBoolean("KEY",true));
		callerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes each change at once, before the flag below is updated.
				prefs.edit().putBoolean("KEY",isChecked).commit();
				if (isChecked){
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("callerId", true);
					editor.commit();
				}else
				{
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("callerId", false);
					editor.commit();
				}
			}
		});
		messageToggle = (ToggleButton) findViewById(R.id.toggleButtonMSG);
		messageToggle.setChecked(prefs.getBoolean("KEYMSG",true));
		messageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit().putBoolean("KEYMSG",isChecked).commit();
				if(isChecked)
				{
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("message", true);
					editor.commit();
				}else
				{
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("message", false);
					editor.commit();
				}
			}
		});
		fullMessageToggle = (ToggleButton) findViewById(R.id.toggleButtonFullMSG);
		fullMessageToggle.setChecked(prefs.getBoolean("KEYFULLMSG",false));
		fullMessageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.edit().putBoolean("KEYFULLMSG",isChecked).commit();
				// fullMessage is true only when both this toggle and the message toggle are
				// checked, while KEYFULLMSG records this toggle alone. Example: full on and
				// message off stores KEYFULLMSG true and fullMessage false.
				if(isChecked && messageToggle.isChecked())
				{
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("fullMessage", true);
					editor.commit();
				}else
				{
					SharedPreferences.Editor editor =flagPrefs.edit();
					editor.putBoolean("fullMessage", false);
					editor.commit();
				}
			}
		});
		Button notification = (Button) findViewById(R.id.Noyificaion);
	    notification.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Intent intent = new Intent(getApplicationContext(), AppList.class);
		    	startActivity(intent);
		    	// The AppList activity is started first, and the interstitial ad is then loaded
		    	// and shown.
		    	startAppAd.loadAd();
		    	startAppAd.showAd();

		    }
		});
		Button speechSettings = (Button) findViewById(R.id.SpeechSettings);
		speechSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Probes three known settings activities in turn and targets the first one that is
				// present. If none is found, the bare MAIN intent with no class set is started.
				Intent intent = new Intent("android.intent.action.MAIN");
				int sdkVersion = Build.VERSION.SDK_INT;
				if(isActivityAvailable("com.android.settings.TextToSpeechSettings")){
					if(sdkVersion <= 13 & sdkVersion >=11){
						intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
					}else{
						intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
					}
						
				}else if(isActivityAvailable("com.android.settings.Settings$TextToSpeechSettingsActivity")){
					if(sdkVersion == 14){
						intent.setClassName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
					}else{
						intent.setClassName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
					}
				}else if(isActivityAvailable("com.google.tv.settings.TextToSpeechSettingsTop")){
					intent.setClassName("com.google.tv.settings", "com.google.tv.settings.TextToSpeechSettingsTop");
				}
				startActivity(intent);
			}
		});
	}
	@SuppressWarnings("deprecation")
	private boolean isActivityAvailable(String activity){
		//Check whether device has a certain settings activity installed or not.
		try {
			// The package name is the text before the last dot. Example:
			// com.android.settings.Settings$TextToSpeechSettingsActivity gives
			// com.android.settings.
			String packageName = activity.substring(0, activity.lastIndexOf("."));
			PackageInfo pi = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			// A missing package yields false through the catch. A package that exists but lacks
			// the activity yields false after the scan. Activity names are matched in full.
			if(pi.activities != null){
				for(int i=0;i<pi.activities.length;i++){
					if(pi.activities[i].name.equals(activity)){
						return true;
					}
				}
			}
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // After the default back handling, Page1 is brought forward: CLEAR_TOP removes the
	    // activities above an existing Page1, and SINGLE_TOP reuses it instead of creating
	    // another.
	    startActivity(new Intent(getApplicationContext(), Page1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
