// Stand-in for the RevMob ad SDK (an ad service): its banner is a plain placeholder; no network.
package com.revmob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class RevMob {
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public View createBanner(Activity activity) {
		TextView banner = new TextView(activity);
		banner.setText("RevMob ad");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(0x80, 0x20, 0x80));
		return banner;
	}
}
