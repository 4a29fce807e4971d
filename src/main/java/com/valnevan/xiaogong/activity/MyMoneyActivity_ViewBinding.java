/*
 * Hands MyMoneyActivity its six views found by id, including the pull-to-refresh list, and takes
 * them back on unbind. The activity's reply handlers read these fields, and after unbind the
 * fields read null. The lookup uses the window's decor view unless another root is given.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  private MyMoneyActivity target;

  @UiThread
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.leftMoneyTv = Utils.findRequiredViewAsType(source, R.id.left_money_tv, "field 'leftMoneyTv'", TextView.class);
    target.lockMoneyTv = Utils.findRequiredViewAsType(source, R.id.lock_money_tv, "field 'lockMoneyTv'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    target.getMoneyBtn = Utils.findRequiredViewAsType(source, R.id.get_money_btn, "field 'getMoneyBtn'", Button.class);
    // The list must be a PullToRefreshListView in the layout; a plain ListView under this id would
    // fail the type check.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_listview, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyActivity target = this.target;
    // Blocks a second unbind, so an already released binding is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.leftMoneyTv = null;
    target.lockMoneyTv = null;
    target.ruleTv = null;
    target.getMoneyBtn = null;
    target.pullToRefreshListView = null;
  }
}
