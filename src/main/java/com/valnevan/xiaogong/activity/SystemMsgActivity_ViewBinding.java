/*
 * Finds the back icon and the pull-to-refresh list under a root view and stores them on the
 * activity; unbind nulls them again.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  private SystemMsgActivity target;

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    // Defaults the search root to the window's decor view, so both ids must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    // Throws if either id is missing or the view has a different type, and the quoted field name
    // goes into the error.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.backIco = null;
    target.pullToRefreshListView = null;
  }
}
