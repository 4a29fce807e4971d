/*
 * Looks up the two notification layouts by id under a root view and assigns them to the activity's
 * fields; unbind clears them again.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ShowNotificationActivity_ViewBinding implements Unbinder {
  private ShowNotificationActivity target;

  @UiThread
  public ShowNotificationActivity_ViewBinding(ShowNotificationActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowNotificationActivity_ViewBinding(ShowNotificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, and the
    // quoted field name appears in the error.
    target.notifacationLy = Utils.findRequiredViewAsType(source, R.id.notifacation_ly, "field 'notifacationLy'", LinearLayout.class);
    target.notifacationBg = Utils.findRequiredViewAsType(source, R.id.notifacation_bg, "field 'notifacationBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNotificationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notifacationLy = null;
    target.notifacationBg = null;
  }
}
