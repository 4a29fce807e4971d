/*
 * Connects RecommendActivity's five annotated fields to their views through one shared target. The
 * constructors fill the fields, and unbind nulls them after clearing target. The decor-view
 * constructor only works once the activity's content view is in place.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

/**
 * Binds the back icon and the four referral figures by id; unbind clears them again.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses that to spot a second call.
   */
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Delegates with the window's decor view as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    // target is stored before lookups so that unbind can reach the same activity later.
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.itsRecommendTv = Utils.findRequiredViewAsType(source, R.id.its_recommend_tv, "field 'itsRecommendTv'", TextView.class);
    target.myRecommendTv = Utils.findRequiredViewAsType(source, R.id.my_recommend_tv, "field 'myRecommendTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.totalGetTv = Utils.findRequiredViewAsType(source, R.id.total_get_tv, "field 'totalGetTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial run counts as unbound.
    this.target = null;

    target.backIco = null;
    target.itsRecommendTv = null;
    target.myRecommendTv = null;
    target.priceTv = null;
    target.totalGetTv = null;
  }
}
