/*
 * Binds ServiceCenterActivity's back icon, number label and call row by id through a single target
 * field. unbind nulls them once, and a second call throws because target is already empty.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

/**
 * Binds the back icon, the desk's number and its row by id; unbind clears them again.
 */
public class ServiceCenterActivity_ViewBinding implements Unbinder {
  /**
   * Tracks the bound activity; null once unbind has run.
   */
  private ServiceCenterActivity target;

  @UiThread
  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target) {
    // Looks the views up under the decor view, which holds them only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target, View source) {
    // Saved before the lookups so unbind can reach these fields.
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.servicePhoneTv = Utils.findRequiredViewAsType(source, R.id.service_phone_tv, "field 'servicePhoneTv'", TextView.class);
    // The row must be a LinearLayout in the layout, or binding fails here.
    target.callServiceLy = Utils.findRequiredViewAsType(source, R.id.call_service_ly, "field 'callServiceLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterActivity target = this.target;
    // Prevents a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.servicePhoneTv = null;
    target.callServiceLy = null;
  }
}
