/*
 * Runs on the UI thread once loading ends: it hides the indeterminate progress indicator, then
 * shows the apps.
 */
package com.melnozo.callername;

final class AppList$1$2
  implements Runnable
{
  final AppList$1 parent;

  AppList$1$2(AppList$1 paramParent)
  {
    this.parent = paramParent;
  }

  public final void run()
  {
    this.parent.appList.setProgressBarIndeterminateVisibility(false);
    this.parent.appList.showApps();
  }
}
