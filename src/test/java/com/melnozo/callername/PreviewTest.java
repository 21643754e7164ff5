/*
 * Swipes Preview with synthetic touch pairs and checks which drawable its imageView shows and the
 * toast at the last image. It also checks that back starts Exit, which is already finishing once
 * created.
 */
package com.melnozo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	private final Preview preview = Robolectric.buildActivity(Preview.class).setup().get();

	/**
	 * A down event, then an up event 10 ms later, both at y 100. The result is the resource id the
	 * current background was created from.
	 */
	private int swipe(float fromX, float toX) {
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
		return shadowOf(preview.imageView.getBackground()).getCreatedFromResId();
	}

	@Test
	public void swipesBetweenTheImagesAndBackOpensExit() {
		// A right-to-left swipe moves to preview2; another stays there and shows the toast, and
		// left-to-right returns to preview1.
		assertEquals(R.drawable.preview2, swipe(300, 100));
		assertEquals(R.drawable.preview2, swipe(300, 100));
		assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.preview1, swipe(100, 300));

		preview.onBackPressed();
		Intent exit = shadowOf(preview).getNextStartedActivity();
		assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(Exit.class, exit).create().get().isFinishing());
	}
}
