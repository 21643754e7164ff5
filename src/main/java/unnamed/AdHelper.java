package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.revmob.RevMob;

/**
 * Builds the settings screen's ad banners: each createAdLayout call makes the layout that the next
 * banner goes into.
 */
public class AdHelper {
	public LinearLayout layout;
	public RevMob revMob;
	public View revMobBanner;

	public LinearLayout createAdLayout(Context context) {
		layout = new LinearLayout(context);
		return layout;
	}

	public void initAdMob(Activity activity) {
		layout.addView(new AdView(activity));
	}
}
