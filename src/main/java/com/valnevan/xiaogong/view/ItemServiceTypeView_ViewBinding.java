/*
 * Finds ItemServiceTypeView's type field, price field and delete icon by id when ButterKnife.bind
 * runs in the view, and nulls all three on unbind.
 */
package com.valnevan.xiaogong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ItemServiceTypeView_ViewBinding implements Unbinder {
  private ItemServiceTypeView target;

  @UiThread
  public ItemServiceTypeView_ViewBinding(ItemServiceTypeView target) {
    this(target, target);
  }

  @UiThread
  public ItemServiceTypeView_ViewBinding(ItemServiceTypeView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or names a view of another
    // class, so item_service_type_layout must hold all three.
    target.serviceTypeEdt = Utils.findRequiredViewAsType(source, R.id.service_type_edt, "field 'serviceTypeEdt'", EditText.class);
    target.servicePriceEdt = Utils.findRequiredViewAsType(source, R.id.service_price_edt, "field 'servicePriceEdt'", EditText.class);
    target.deleteServiceIco = Utils.findRequiredViewAsType(source, R.id.delete_service_ico, "field 'deleteServiceIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemServiceTypeView target = this.target;
    // unbind may run only once. The target is dropped before its fields are cleared, so a second
    // call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTypeEdt = null;
    target.servicePriceEdt = null;
    target.deleteServiceIco = null;
  }
}
