/*
 * Generated ButterKnife binder that looks up the two TextViews of EndOrderServicePriceItemView in
 * a source view, stores them in the target's fields and sets them back to null in unbind.
 */
package com.valnevan.xiaogong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class EndOrderServicePriceItemView_ViewBinding implements Unbinder {
  private EndOrderServicePriceItemView target;

  @UiThread
  public EndOrderServicePriceItemView_ViewBinding(EndOrderServicePriceItemView target) {
    // The one-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public EndOrderServicePriceItemView_ViewBinding(EndOrderServicePriceItemView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted field name appears in that error.
    target.serviePriveTv = Utils.findRequiredViewAsType(source, R.id.servie_prive_tv, "field 'serviePriveTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndOrderServicePriceItemView target = this.target;
    // unbind can run only once, because the first call clears target and a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviePriveTv = null;
    target.serviceTv = null;
  }
}
