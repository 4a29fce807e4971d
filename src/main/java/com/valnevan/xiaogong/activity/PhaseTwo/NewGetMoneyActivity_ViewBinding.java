/*
 * Binds NewGetMoneyActivity's seven view fields by id and releases them on unbind. The
 * one-argument constructor searches the activity window's decor view, and the other searches a
 * root view passed in. Every lookup is required, so a layout that lacks an id, or holds a view of
 * another type there, throws during binding with the field named in the message.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class NewGetMoneyActivity_ViewBinding implements Unbinder {
  private NewGetMoneyActivity target;

  @UiThread
  public NewGetMoneyActivity_ViewBinding(NewGetMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGetMoneyActivity_ViewBinding(NewGetMoneyActivity target, View source) {
    this.target = target;

    // Each field is assigned on its own, so the order here differs from the declaration order
    // without any effect.
    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.left_money_tv, "field 'moneyTv'", TextView.class);
    target.bankTv = Utils.findRequiredViewAsType(source, R.id.bank_tv, "field 'bankTv'", TextView.class);
    target.getAllMoneyTv = Utils.findRequiredViewAsType(source, R.id.get_all_money_tv, "field 'getAllMoneyTv'", TextView.class);
    target.getMoenyEdt = Utils.findRequiredViewAsType(source, R.id.input_money_edt, "field 'getMoenyEdt'", EditText.class);
    target.replaceBank = Utils.findRequiredViewAsType(source, R.id.replace_bank, "field 'replaceBank'", RelativeLayout.class);
    target.getMoneyBtn = Utils.findRequiredViewAsType(source, R.id.get_money_btn, "field 'getMoneyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGetMoneyActivity target = this.target;
    // Only the first unbind succeeds, because target is nulled before anything else. After that
    // each of the seven fields is set to null so the activity drops its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.moneyTv = null;
    target.bankTv = null;
    target.getAllMoneyTv = null;
    target.getMoenyEdt = null;
    target.replaceBank = null;
    target.getMoneyBtn = null;
  }
}
