/*
 * Binds WebMsgActivity's back icon and web view by id into its fields, and nulls them on unbind.
 * Both constructors funnel into the two-argument one, and unbind allows only one call.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

/**
 * Binds the back icon and the web view by id; unbind clears them again.
 */
public class WebMsgActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, emptied by unbind to mark the fields as released.
   */
  private WebMsgActivity target;

  @UiThread
  public WebMsgActivity_ViewBinding(WebMsgActivity target) {
    // Only works after setContentView, since the ids are searched under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebMsgActivity_ViewBinding(WebMsgActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    // The web view must exist as a WebView under this id, or binding fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebMsgActivity target = this.target;
    // Throws on a second unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.webView = null;
  }
}
