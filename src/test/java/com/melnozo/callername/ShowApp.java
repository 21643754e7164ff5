/*
 * Prints Page1's view tree depth first, one line per visible view. Each line adds two spaces of
 * indent per level, the class name, and the id name, text and checked state where present.
 */
package com.melnozo.callername;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher, Page1, under Robolectric and prints each shown view: `mvn -q test -Dtest=ShowApp`. */
@RunWith(RobolectricTestRunner.class)
public class ShowApp {
	@Test
	public void show() {
		print(Robolectric.buildActivity(Page1.class).setup().get().getWindow().getDecorView(), "");
	}

	private void print(View view, String indent) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = indent + view.getClass().getSimpleName();
		// Views without an id have View.NO_ID, -1, so only positive ids are looked up as resource
		// names.
		if (view.getId() > 0)
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof Checkable)
			line += ((Checkable) view).isChecked() ? " [on]" : " [off]";
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
