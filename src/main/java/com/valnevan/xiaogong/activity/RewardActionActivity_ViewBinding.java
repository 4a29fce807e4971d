/*
 * Ties RewardActionActivity's eight annotated fields to views found by id, and releases them in
 * unbind. Both constructors end in the two-argument one, which stores target before looking
 * anything up. unbind clears target first, so a second call throws instead of nulling fields
 * again.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

/**
 * Binds the back icon, the campaign's texts, its progress bar and the worker's figures by id; unbind
 * clears them again.
 */
public class RewardActionActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity. unbind checks it to detect a repeated call.
   */
  private RewardActionActivity target;

  @UiThread
  public RewardActionActivity_ViewBinding(RewardActionActivity target) {
    // The decor view only holds these ids after setContentView, so this must run after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActionActivity_ViewBinding(RewardActionActivity target, View source) {
    // Kept so unbind can null the same activity's fields later.
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.actionTitleTv = Utils.findRequiredViewAsType(source, R.id.action_title_tv, "field 'actionTitleTv'", TextView.class);
    target.actionTimeTv = Utils.findRequiredViewAsType(source, R.id.action_time_tv, "field 'actionTimeTv'", TextView.class);
    target.actionTargetTv = Utils.findRequiredViewAsType(source, R.id.action_target_tv, "field 'actionTargetTv'", TextView.class);
    // The progress view is required as a ProgressBar; another view type under this id fails
    // binding.
    target.actionProgress = Utils.findRequiredViewAsType(source, R.id.action_progress, "field 'actionProgress'", ProgressBar.class);
    target.myOrderNumTv = Utils.findRequiredViewAsType(source, R.id.my_order_num_tv, "field 'myOrderNumTv'", TextView.class);
    target.myStarTv = Utils.findRequiredViewAsType(source, R.id.my_star_tv, "field 'myStarTv'", TextView.class);
    target.myMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_money_tv, "field 'myMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActionActivity target = this.target;
    // Throws on a second unbind rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Emptied before the fields, so the binding counts as released from here on.
    this.target = null;

    target.backIco = null;
    target.actionTitleTv = null;
    target.actionTimeTv = null;
    target.actionTargetTv = null;
    target.actionProgress = null;
    target.myOrderNumTv = null;
    target.myStarTv = null;
    target.myMoneyTv = null;
  }
}
