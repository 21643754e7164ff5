/*
 * Reads an incoming message aloud. onStartCommand stores the number, the message text and the
 * withMessage flag from the intent, creates the TextToSpeech engine at a slightly faster rate, and
 * looks up the sender's contact name. Speaking happens in onInit once the engine is ready: it says
 * the sender and, when the message is non-empty, the message text. onDestroy stops and shuts down
 * speech.
 */
package com.melnozo.callername;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class MSGService extends Service
implements TextToSpeech.OnInitListener
{
  String callerName = "";
  String message;
  String number;
  SharedPreferences prefs;
  TextToSpeech tts;
  Boolean withMessage;

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // A sticky restart brings no intent and so no message: stop, and let the system not restart again.
    if (paramIntent == null)
    {
      stopSelf();
      return START_NOT_STICKY;
    }
    this.number = paramIntent.getStringExtra("number");
    // An empty message extra leaves message empty, which onInit treats as announcing the sender
    // only. Any other value is kept as it is.
    if (paramIntent.getStringExtra("message").equals(""))
      this.message = "";
    else
      this.message = paramIntent.getStringExtra("message");
    this.withMessage = Boolean.valueOf(paramIntent.getBooleanExtra("withMessage", false));
    this.tts = new TextToSpeech(this, this);
    // A rate of 1.1 is 10% faster than the normal rate of 1.0.
    this.tts.setSpeechRate(1.1F);
    Uri localUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(this.number));
    Cursor localCursor = getContentResolver().query(localUri, new String[] { "display_name" }, null, null, null);
    localCursor.moveToFirst();
    int i = localCursor.getColumnIndex("display_name");
    try
    {
      if (this.tts != null)
      {
        // Falls back to "unknown number" when no display name is found or reading the cursor
        // throws, for example when the lookup returns no rows.
        this.callerName = localCursor.getString(i);
        if (TextUtils.isEmpty(this.callerName))
          this.callerName = "unknown number";
      }
    }
    catch (Exception localException)
    {
      this.callerName = "unknown number";
    }
    localCursor.close();
    // The system may restart the service after killing it.
    return START_STICKY;
  }

  public void onDestroy()
  {
    if (this.tts != null)
    {
      this.tts.stop();
      this.tts.shutdown();
    }
    super.onDestroy();
  }

  public void onInit(int paramInt)
  {
    if (paramInt == TextToSpeech.SUCCESS)
    {
      int result = this.tts.setLanguage(Locale.US);
      if ((result != TextToSpeech.LANG_MISSING_DATA) && (result != TextToSpeech.LANG_NOT_SUPPORTED))
      {
        // Example: sender Ann with the text Hi gives "Message From AnnMessage text is Hi".
        if (!this.message.equals(""))
        {
          if (this.callerName != null)
            speak("Message From " + this.callerName + "Message text is " + this.message);
          else
            speak("Message From unknown numberMessage text is " + this.message);
        }
        else if (this.callerName != null)
          speak(" Message from" + this.callerName);
        else
          speak(" Message fromunknown number");
      }
      else
      {
        Log.d("TAG", "Language not available");
      }
    }
  }

  /**
   * QUEUE_FLUSH drops anything still queued, so each call replaces any earlier speech.
   */
  private void speak(String paramString)
  {
    this.tts.speak(paramString, TextToSpeech.QUEUE_FLUSH, null);
  }
}
