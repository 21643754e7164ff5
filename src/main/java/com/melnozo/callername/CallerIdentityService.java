/*
 * Announces an incoming caller aloud. onStartCommand looks up the contact name for the number
 * extra, raises the music stream to its maximum and schedules RepeatingSpeaker, which speaks the
 * name through the shared TextToSpeech every four seconds. onDestroy undoes this: depending on a
 * preference it resets the ringer mode, then it restores the saved music volume, shuts down speech
 * and cancels the repeat. onInit only selects a US English voice.
 */
package com.melnozo.callername;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class CallerIdentityService extends Service
implements TextToSpeech.OnInitListener
{
  AudioManager audioManager;
  public boolean enabled = false;
  private Handler handler = new Handler();
  /**
   * Music volume saved before it is raised. It stays null when no announcement started, so
   * onDestroy then leaves the volume alone.
   */
  Integer musicVolume;
  String number;
  SharedPreferences prefs;
  /**
   * A single shared instance, so removeCallbacks in onDestroy cancels exactly the posts made with
   * it.
   */
  private RepeatingSpeaker runnable = new RepeatingSpeaker();
  String spokenText = "";
  TextToSpeech tts;

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A sticky restart brings no intent and so no number: stop, and let the system not restart again.
    if (paramIntent == null)
    {
      stopSelf();
      return START_NOT_STICKY;
    }
    this.number = paramIntent.getStringExtra("number");
    this.tts = new TextToSpeech(this, this);
    Uri localUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(this.number));
    // Queries the contacts phone lookup for this number and asks only for the display name column.
    Cursor localCursor = getContentResolver().query(localUri, new String[] { "display_name" }, null, null, null);
    localCursor.moveToFirst();
    int i = localCursor.getColumnIndex("display_name");
    // name becomes "unknown" when the lookup has no display name or reading it throws, for example
    // on a cursor with no rows. It stays empty only if tts is null, and then nothing is announced.
    String name = "";
    try
    {
      if (this.tts != null)
      {
        name = localCursor.getString(i);
        if (TextUtils.isEmpty(name))
          name = "unknown";
      }
    }
    catch (Exception localException)
    {
      name = "unknown";
    }
    localCursor.close();
    if (!TextUtils.isEmpty(name))
    {
      // Turn the music stream up to full volume before announcing the caller; onDestroy restores it.
      AudioManager localAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
      this.musicVolume = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      localAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
      // Example: a contact named Ann yields the spoken text "Ann Calling ".
      this.runnable.text = name + " Calling ";
      this.handler.postDelayed(this.runnable, 0L);
    }
    // The system may restart the service after killing it.
    return START_STICKY;
  }

  public void onDestroy()
  {
    // Returns the ringer to normal mode only when the stored RingerMode preference reads "normal".
    if (this.prefs.getString("RingerMode", "").equals("normal"))
    {
      this.audioManager = ((AudioManager)getSystemService(AUDIO_SERVICE));
      this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }
    if (this.musicVolume != null)
      ((AudioManager)getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, this.musicVolume, 0);
    if (this.tts != null)
    {
      this.tts.stop();
      this.tts.shutdown();
    }
    this.handler.removeCallbacks(this.runnable);
    super.onDestroy();
  }

  public void onInit(int paramInt)
  {
    // A failed initialisation is ignored, and a missing or unsupported US voice is only logged.
    if (paramInt == TextToSpeech.SUCCESS)
    {
      int result = this.tts.setLanguage(Locale.US);
      if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED))
        Log.d("TAG", "Language not available");
    }
    else
    {
      return;
    }
  }

  /**
   * Runnable that posts itself again. onStartCommand sets text, and an empty text ends the cycle.
   */
  final class RepeatingSpeaker
  implements Runnable
  {
    String text;

    private RepeatingSpeaker()
    {
    }

    public final void run()
    {
      // Reposting after 4000 ms repeats the name until onDestroy removes the callback.
      if (!TextUtils.isEmpty(this.text))
      {
        CallerIdentityService.this.tts.speak(this.text, TextToSpeech.QUEUE_FLUSH, null);
        CallerIdentityService.this.handler.postDelayed(CallerIdentityService.this.runnable, 4000L);
      }
    }
  }
}
