/*
 * Fills UploadProveOneActivity's backIco and uploadBtn fields by looking each one up by id under a
 * source view, and nulls them again in unbind. The one-argument constructor uses the activity
 * window's decor view. Unbinding twice throws IllegalStateException because the first call clears
 * the target.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class UploadProveOneActivity_ViewBinding implements Unbinder {
  private UploadProveOneActivity target;

  @UiThread
  public UploadProveOneActivity_ViewBinding(UploadProveOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadProveOneActivity_ViewBinding(UploadProveOneActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadProveOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.uploadBtn = null;
  }
}
