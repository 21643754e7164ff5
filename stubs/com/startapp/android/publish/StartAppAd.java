// Stand-in for the StartApp interstitial (an ad service): a loaded ad shows as a plain toast; no network.
package com.startapp.android.publish;

import android.content.Context;
import android.widget.Toast;

public class StartAppAd {
	private final Context context;
	private boolean loaded;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void loadAd() {
		loaded = true;
	}

	public void showAd() {
		if (loaded)
			Toast.makeText(context, "StartApp ad", Toast.LENGTH_SHORT).show();
	}
}
