/*
 * Fills AddBankActivity's five @BindView fields with views found by id and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches a root view passed in. Every lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with the field named in the message.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.user_name_edt, "field 'userNameEdt'", EditText.class);
    target.cardNumsEdt = Utils.findRequiredViewAsType(source, R.id.card_nums_edt, "field 'cardNumsEdt'", EditText.class);
    target.openAccountEdt = Utils.findRequiredViewAsType(source, R.id.open_account_edt, "field 'openAccountEdt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    // Only the first unbind succeeds, because target is cleared at once. After that the fields are
    // nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.userNameEdt = null;
    target.cardNumsEdt = null;
    target.openAccountEdt = null;
    target.sendBtn = null;
  }
}
