package com.melnozo.callername;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closes the app: finishes itself and the app's screens below it.
 */
public class Exit extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
