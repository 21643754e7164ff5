/*
 * Background load that reconciles the stored app entries with the applications installed on the
 * device. Under the shared lock it reloads the entries from the repository, drops entries whose
 * package is gone, and adds an entry with the default state for each new package. It then sorts
 * the list by label, ignoring case, and persists it. Each change marks the list as changed. After
 * the lock is released it publishes the list and notifies any load listener.
 */
package com.melnozo.callername;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import unnamed.AppEntry;
import unnamed.AppRepository;

final class AppList$3
  implements Runnable
{
  final AppList appList;

  AppList$3(AppList paramAppList)
  {
    this.appList = paramAppList;
  }

  public final void run()
  {
    // Reconcile the stored app list with the applications installed on the device.
    synchronized (AppList.lock)
    {
      AppList.apps = AppRepository.loadAll();
      AppList.markChanged();
      // An empty store means a first load. Removals and additions then stay in memory only, and
      // the whole sorted list is saved once at the end.
      boolean firstLoad = AppList.apps.isEmpty();
      PackageManager localPackageManager = this.appList.getPackageManager();
      // Iterating backwards keeps the remaining indexes valid while entries are removed.
      for (int j = AppList.apps.size() - 1; j >= 0; j--)
      {
        AppEntry localEntry = AppList.apps.get(j);
        try
        {
          localPackageManager.getApplicationInfo(localEntry.packageName, 0);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException)
        {
          if (!firstLoad)
            AppRepository.delete(localEntry);
          AppList.apps.remove(j);
          AppList.markChanged();
        }
      }
      label:
      for (ApplicationInfo localApplicationInfo : localPackageManager.getInstalledApplications(0))
      {
        // Linear scan for each installed app: a matching package name jumps to the next app
        // through the labelled continue, so only unmatched packages get a new entry.
        Iterator localIterator = AppList.apps.iterator();
        while (localIterator.hasNext())
        {
          AppEntry localEntry = (AppEntry)localIterator.next();
          if (localEntry.packageName.equals(localApplicationInfo.packageName))
            continue label;
        }
        AppEntry localNewEntry = new AppEntry(localApplicationInfo.packageName, String.valueOf(localApplicationInfo.loadLabel(localPackageManager)), AppList.defaultState);
        AppList.apps.add(localNewEntry);
        AppList.markChanged();
        if (!firstLoad)
          AppRepository.save(localNewEntry);
      }
      Collections.sort(AppList.apps, new Comparator()
      {
        public final int compare(Object paramObject1, Object paramObject2)
        {
          AppEntry localEntry1 = (AppEntry)paramObject1;
          AppEntry localEntry2 = (AppEntry)paramObject2;
          return localEntry1.label.compareToIgnoreCase(localEntry2.label);
        }
      });
      AppList.markChanged();
      if (firstLoad)
        AppRepository.saveAll(AppList.apps);
    }
    AppList.publishApps();
    if (AppList.loadListener != null)
      AppList.loadListener.onLoadFinished();
  }
}
