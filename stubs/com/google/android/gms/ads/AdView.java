// Stand-in for the AdMob banner view (an ad service): a plain placeholder; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("AdMob ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x20, 0x70, 0x20));
	}
}
