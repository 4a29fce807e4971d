/*
 * Connects ListingDetailActivity's thirteen @BindView fields to views in its layout and clears
 * them again. ButterKnife.bind(this) in the activity creates this object with the window's decor
 * view as the root. The two-argument constructor fills each field by id, and unbind sets every one
 * back to null.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ListingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ListingDetailActivity target;

  @UiThread
  public ListingDetailActivity_ViewBinding(ListingDetailActivity target) {
    // Looks views up under the decor view, so setContentView must run first or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListingDetailActivity_ViewBinding(ListingDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // under source or the view has another type, so a layout mismatch fails here at bind time.
    target.gallyTwoLy = Utils.findRequiredViewAsType(source, R.id.gally2_ly, "field 'gallyTwoLy'", LinearLayout.class);
    target.gallyLy = Utils.findRequiredViewAsType(source, R.id.gally_ly, "field 'gallyLy'", LinearLayout.class);
    target.addServiceLy = Utils.findRequiredViewAsType(source, R.id.add_service_ly, "field 'addServiceLy'", LinearLayout.class);
    target.addMaterialLy = Utils.findRequiredViewAsType(source, R.id.add_material_ly, "field 'addMaterialLy'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.otherEdt = Utils.findRequiredViewAsType(source, R.id.other_edt, "field 'otherEdt'", EditText.class);
    target.subtractMoneyTv = Utils.findRequiredViewAsType(source, R.id.subtract_money_tv, "field 'subtractMoneyTv'", TextView.class);
    target.extraMoneyTv = Utils.findRequiredViewAsType(source, R.id.extra_money_tv, "field 'extraMoneyTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.serviceTypeEdt = Utils.findRequiredViewAsType(source, R.id.service_type_edt, "field 'serviceTypeEdt'", EditText.class);
    target.servicePriceEdt = Utils.findRequiredViewAsType(source, R.id.service_price_edt, "field 'servicePriceEdt'", EditText.class);
    target.materialTypeEdt = Utils.findRequiredViewAsType(source, R.id.material_type_edt, "field 'materialTypeEdt'", EditText.class);
    target.materialPriceEdt = Utils.findRequiredViewAsType(source, R.id.material_price_edt, "field 'materialPriceEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled, so a second call throws "Bindings already cleared."
    // Afterwards the activity's view fields are null and must not be used; a new @BindView field
    // needs a line both here and in the constructor.
    ListingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallyTwoLy = null;
    target.gallyLy = null;
    target.addServiceLy = null;
    target.addMaterialLy = null;
    target.submitBtn = null;
    target.otherEdt = null;
    target.subtractMoneyTv = null;
    target.extraMoneyTv = null;
    target.totalMoneyTv = null;
    target.serviceTypeEdt = null;
    target.servicePriceEdt = null;
    target.materialTypeEdt = null;
    target.materialPriceEdt = null;
  }
}
