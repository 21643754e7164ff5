/*
 * Load listener that moves start and finish events onto the activity's UI thread; on finish it
 * also clears the shared listener.
 */
package com.melnozo.callername;

final class AppList$1
  implements AppList.LoadListener
{
  final AppList appList;

  AppList$1(AppList paramAppList)
  {
    this.appList = paramAppList;
  }

  public final void onLoadStarted()
  {
    this.appList.runOnUiThread(new AppList$1$1(this));
  }

  public final void onLoadFinished()
  {
    this.appList.runOnUiThread(new AppList$1$2(this));
    AppList.clearLoadListener();
  }
}
