/*
 * Binds the order list screen's views through one shared target field. Either constructor sets the
 * field, and unbind empties it. The one-argument constructor looks views up under the window's
 * decor view, so it only finds them after the activity has set its content view. unbind may run
 * once per binding: it clears target first and then nulls each view field.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

/**
 * Assigns the back icon, the two tabs and the pager to the activity's fields and clears them again
 * on unbind.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here marks the bindings as already cleared.
   */
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when an id is missing or has another view type, so a
    // layout change breaks binding rather than leaving a field null.
    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.waitOrderTv = Utils.findRequiredViewAsType(source, R.id.wait_order_tv, "field 'waitOrderTv'", TextView.class);
    target.endOrderTv = Utils.findRequiredViewAsType(source, R.id.end_order_tv, "field 'endOrderTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind on the same binding throws here, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.waitOrderTv = null;
    target.endOrderTv = null;
    target.viewPager = null;
  }
}
