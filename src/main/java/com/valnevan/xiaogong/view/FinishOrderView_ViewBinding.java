/*
 * Generated ButterKnife binder that looks up the PullToRefreshListView of FinishOrderView, stores
 * it in the target's field and sets it back to null in unbind.
 */
package com.valnevan.xiaogong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FinishOrderView_ViewBinding implements Unbinder {
  private FinishOrderView target;

  @UiThread
  public FinishOrderView_ViewBinding(FinishOrderView target) {
    this(target, target);
  }

  @UiThread
  public FinishOrderView_ViewBinding(FinishOrderView target, View source) {
    this.target = target;

    // Throws when pull_refresh_listview is missing or is not a PullToRefreshListView; the quoted
    // field name appears in that error.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishOrderView target = this.target;
    // unbind can run only once, because the first call clears target and a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
  }
}
