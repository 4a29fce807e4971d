/*
 * Generated ButterKnife binder that looks up the two TextViews of EndOrderMaterialPriceItemView in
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

public class EndOrderMaterialPriceItemView_ViewBinding implements Unbinder {
  private EndOrderMaterialPriceItemView target;

  @UiThread
  public EndOrderMaterialPriceItemView_ViewBinding(EndOrderMaterialPriceItemView target) {
    // The one-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public EndOrderMaterialPriceItemView_ViewBinding(EndOrderMaterialPriceItemView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted field name appears in that error.
    target.materialPriveTv = Utils.findRequiredViewAsType(source, R.id.material_prive_tv, "field 'materialPriveTv'", TextView.class);
    target.materialTv = Utils.findRequiredViewAsType(source, R.id.material_tv, "field 'materialTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndOrderMaterialPriceItemView target = this.target;
    // unbind can run only once, because the first call clears target and a second call finds it
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialPriveTv = null;
    target.materialTv = null;
  }
}
