/*
 * Finds ItemDiscountView's text field and delete icon by id and clears them on unbind.
 * ButterKnife.bind in the view reaches the one-argument constructor, which searches the view
 * itself.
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

public class ItemDiscountView_ViewBinding implements Unbinder {
  private ItemDiscountView target;

  @UiThread
  public ItemDiscountView_ViewBinding(ItemDiscountView target) {
    this(target, target);
  }

  @UiThread
  public ItemDiscountView_ViewBinding(ItemDiscountView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or names a view of another class, so
    // the layout must hold both children.
    target.discoutEdt = Utils.findRequiredViewAsType(source, R.id.discount_edt, "field 'discoutEdt'", EditText.class);
    target.deleteIco = Utils.findRequiredViewAsType(source, R.id.delete_ico, "field 'deleteIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDiscountView target = this.target;
    // The target is dropped before its fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoutEdt = null;
    target.deleteIco = null;
  }
}
