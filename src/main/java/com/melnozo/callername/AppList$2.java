/*
 * Click handler for the app list: it toggles the tapped row's app by its position, then tells the
 * adapter to redraw so the new state appears.
 */
package com.melnozo.callername;

import android.view.View;
import android.widget.AdapterView;

final class AppList$2
  implements AdapterView.OnItemClickListener
{
  final AppList appList;

  AppList$2(AppList paramAppList)
  {
    this.appList = paramAppList;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AppList.toggleApp(this.appList, paramInt);
    this.appList.adapter.notifyDataSetChanged();
  }
}
