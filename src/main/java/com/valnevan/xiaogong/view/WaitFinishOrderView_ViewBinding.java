/*
 * Finds WaitFinishOrderView's pull-to-refresh list by id when ButterKnife.bind runs in the view's
 * initView, and nulls it on unbind.
 */
package com.valnevan.xiaogong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaitFinishOrderView_ViewBinding implements Unbinder {
  private WaitFinishOrderView target;

  @UiThread
  public WaitFinishOrderView_ViewBinding(WaitFinishOrderView target) {
    this(target, target);
  }

  @UiThread
  public WaitFinishOrderView_ViewBinding(WaitFinishOrderView target, View source) {
    this.target = target;

    // Throws at bind time unless the view contains a PullToRefreshListView with this id; the
    // view's later calls on the field depend on that.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitFinishOrderView target = this.target;
    // The target is dropped first, so a second unbind throws here instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
  }
}
