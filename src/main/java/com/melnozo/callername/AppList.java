package com.melnozo.callername;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEntry;
import unnamed.AppRepository;

/**
 * The installed apps, each on or off. AppList$3 reconciles them with the stored list in the
 * background; the rows copy the result on the UI thread when the load ends.
 */
public class AppList extends ListActivity {
	static final Object lock = new Object();
	static List<AppEntry> apps = new ArrayList<AppEntry>();
	/** The state of a newly found app. */
	static boolean defaultState = true;
	static LoadListener loadListener;
	/** Set when apps changes, cleared when the rows' next copy is taken. */
	private static boolean changed;
	/** The copy of apps that the rows show next. */
	private static List<AppEntry> loaded = new ArrayList<AppEntry>();
	ArrayAdapter<String> adapter;
	private List<AppEntry> rows = new ArrayList<AppEntry>();

	interface LoadListener {
		void onLoadStarted();

		void onLoadFinished();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		AppRepository.open(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked);
		setListAdapter(adapter);
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		getListView().setOnItemClickListener(new AppList$2(this));
		loadListener = new AppList$1(this);
		loadListener.onLoadStarted();
		new Thread(new AppList$3(this)).start();
	}

	/** Shows the last loaded copy of apps; UI thread only. */
	void showApps() {
		synchronized (lock) {
			rows = loaded;
		}
		adapter.clear();
		for (int i = 0; i < rows.size(); i++) {
			adapter.add(rows.get(i).label);
			getListView().setItemChecked(i, rows.get(i).state);
		}
	}

	static void clearLoadListener() {
		// The load has ended: the static field lets go of the finished screen's listener.
		loadListener = null;
	}

	static void markChanged() {
		changed = true;
	}

	/** Turns over the state of the clicked row's app and stores it. */
	static void toggleApp(AppList appList, int position) {
		AppEntry entry = appList.rows.get(position);
		entry.state = !entry.state;
		AppRepository.save(entry);
		appList.getListView().setItemChecked(position, entry.state);
	}

	static void publishApps() {
		synchronized (lock) {
			if (changed)
				loaded = new ArrayList<AppEntry>(apps);
			changed = false;
		}
	}
}
