/*
 * Shows a fixed set of preview images and moves one step per horizontal swipe: the X from touch
 * down is compared with the X from touch up, and the index, the switcher and the image view's
 * background change together. Pressing back ends this screen and opens the Exit activity.
 */
package com.melnozo.callername;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.PreviewHelper;

public class Preview extends Activity {
	PreviewHelper helper = new PreviewHelper();
	public static int[] previewImages = { R.drawable.preview1,
			R.drawable.preview2 };
	ImageSwitcher imageSwitcher;
	private int currentIndex = 0;
	/**
	 * With two images this is 1, so the index stays between 0 and 1.
	 */
	private int lastIndex = previewImages.length - 1;

	ImageView imageView;
	/**
	 * Set on touch down and read on the following touch up.
	 */
	float touchStartX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setBackgroundResource(previewImages[currentIndex]);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchStartX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Equal start and end X, as with a plain tap, is no swipe and switches nothing.
			float currentX = event.getX();

			// Handling right to left screen swipe.
			if (touchStartX > currentX) {


				// Going forward
				if (currentIndex < lastIndex) {
					imageSwitcher.showNext();
					// The index is advanced only while below lastIndex, so the array lookup stays
					// in range.
					currentIndex++;
					imageView.setBackgroundResource(previewImages[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_LONG)
							.show();
				}
			}

			// Handling left to right screen swipe.
			else if (touchStartX < currentX) {

				// Going backward
				if (currentIndex > 0) {
					imageSwitcher.showPrevious();
					currentIndex--;
					imageView.setBackgroundResource(previewImages[currentIndex]);

				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		}
		}
		// Reports the event as not consumed.
		return false;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Started after the default back handling finishes this activity; the flags reuse an Exit
		// activity already on the stack and clear those above it.
		Intent openExit = new Intent(getApplicationContext(), Exit.class);
		openExit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		openExit.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(openExit);
	}

}
