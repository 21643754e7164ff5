/*
 * Inflates the page1 layout and wires its two buttons, each starting a new activity on click;
 * nothing is kept between clicks.
 */
package com.melnozo.callername;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen below the settings screen: one button opens the settings, one the preview.
 */
public class Page1 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page1);
		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The application context only names the package for the Intent; startActivity is
				// still called on this activity, so no new-task flag is needed.
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			}
		});
		findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Preview.class));
			}
		});
	}
}
