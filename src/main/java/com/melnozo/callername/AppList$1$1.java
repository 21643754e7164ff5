/*
 * Runnable that, when run, makes the screen held by its AppList$1 owner show the indeterminate
 * progress indicator.
 */
package com.melnozo.callername;

final class AppList$1$1
  implements Runnable
{
  final AppList$1 parent;

  AppList$1$1(AppList$1 paramParent)
  {
    this.parent = paramParent;
  }

  public final void run()
  {
    // Shows the title-bar spinner while loading.
    this.parent.appList.setProgressBarIndeterminateVisibility(true);
  }
}
