/*
 * Runs when MyPerformanceActivity calls ButterKnife.bind(this), through the constructor that takes
 * only the activity and searches the window's decor view. Each required lookup throws, naming the
 * quoted field, if the id is missing or the view has another type. A layout change that drops one
 * of these ids therefore fails when the screen opens. A single unbind releases the fields, and a
 * second one throws.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the back icon, the three figures, the list and its empty text by id; unbind clears them.
 */
public class MyPerformanceActivity_ViewBinding implements Unbinder {
  private MyPerformanceActivity target;

  @UiThread
  public MyPerformanceActivity_ViewBinding(MyPerformanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPerformanceActivity_ViewBinding(MyPerformanceActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.finishRateTv = Utils.findRequiredViewAsType(source, R.id.finish_rate_tv, "field 'finishRateTv'", TextView.class);
    target.totalIncomeTv = Utils.findRequiredViewAsType(source, R.id.total_income_tv, "field 'totalIncomeTv'", TextView.class);
    target.totalOrderNumTv = Utils.findRequiredViewAsType(source, R.id.total_order_num_tv, "field 'totalOrderNumTv'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    // The empty text must exist in the layout because the activity passes it to setEmptyView.
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind is caught by the guard.
    this.target = null;

    target.backIco = null;
    target.finishRateTv = null;
    target.totalIncomeTv = null;
    target.totalOrderNumTv = null;
    target.pullToRefreshListView = null;
    target.emptyTv = null;
  }
}
