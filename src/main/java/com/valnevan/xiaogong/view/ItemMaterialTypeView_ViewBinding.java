/*
 * Finds ItemMaterialTypeView's type field, price field and delete icon by id when ButterKnife.bind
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

public class ItemMaterialTypeView_ViewBinding implements Unbinder {
  private ItemMaterialTypeView target;

  @UiThread
  public ItemMaterialTypeView_ViewBinding(ItemMaterialTypeView target) {
    this(target, target);
  }

  @UiThread
  public ItemMaterialTypeView_ViewBinding(ItemMaterialTypeView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout or names a view of another
    // class, so item_material_type_layout must contain all three.
    target.materialTypeEdt = Utils.findRequiredViewAsType(source, R.id.material_type_edt, "field 'materialTypeEdt'", EditText.class);
    target.materialPriceEdt = Utils.findRequiredViewAsType(source, R.id.material_price_edt, "field 'materialPriceEdt'", EditText.class);
    target.deleteMaterialIco = Utils.findRequiredViewAsType(source, R.id.delete_material_ico, "field 'deleteMaterialIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMaterialTypeView target = this.target;
    // unbind may run only once. The target is dropped before its fields are cleared, so a repeat
    // call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialTypeEdt = null;
    target.materialPriceEdt = null;
    target.deleteMaterialIco = null;
  }
}
