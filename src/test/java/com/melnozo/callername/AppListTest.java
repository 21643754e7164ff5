/*
 * Installs packages in the shadow package manager and loads AppList, whose rows fill on a
 * background thread. It checks the label order, that new apps start on, and that a click turns a
 * row off and stores it. It also checks that an uninstalled package drops from both the rows and
 * the database on the next load.
 */
package com.melnozo.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppEntry;
import unnamed.AppRepository;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is the label the package manager reports, and it becomes the row text.
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
	}

	private AppList load() throws InterruptedException {
		AppList list = Robolectric.buildActivity(AppList.class).setup().get();
		// The rows fill on another thread, so this polls up to 100 times at 50 ms intervals, about
		// 5 s, idling the main looper so the posted UI update can run. A list that is still empty
		// is simply returned.
		for (int i = 0; i < 100 && list.adapter.getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	private List<String> labels(AppList list) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.adapter.getCount(); i++)
			labels.add(list.adapter.getItem(i));
		return labels;
	}

	@Test
	public void listsSortedAppsTogglesAndStoresThem() throws InterruptedException {
		install("com.example.b", "beta");
		install("com.example.c", "charlie");
		install("com.example.a", "Alpha");
		AppList list = load();
		// Caller Name is not installed by the test, so it comes from the app under test, and the
		// expected order ignores letter case.
		assertEquals(Arrays.asList("Alpha", "beta", "Caller Name", "charlie"), labels(list));
		ListView rows = list.getListView();
		assertTrue(rows.isItemChecked(1));
		// Row 1 is beta; the click must turn it off, and that state must persist through
		// AppRepository.
		rows.performItemClick(null, 1, 1);
		assertFalse(rows.isItemChecked(1));

		packages.deletePackage("com.example.c");
		// A second screen reconciles the stored rows with the installed packages: Alpha stays on,
		// beta keeps its stored off state, and charlie is gone from the rows and the database.
		AppList again = load();
		assertEquals(Arrays.asList("Alpha", "beta", "Caller Name"), labels(again));
		assertTrue(again.getListView().isItemChecked(0));
		assertFalse(again.getListView().isItemChecked(1));
		for (AppEntry entry : AppRepository.loadAll())
			assertFalse(entry.packageName.equals("com.example.c"));
	}
}
