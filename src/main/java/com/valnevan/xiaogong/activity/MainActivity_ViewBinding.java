/*
 * Connects twenty-three view fields of MainActivity to views found by id under a root view, and
 * nulls them all again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the activity's content must be set first. Several field names differ from
 * their ids; personIco, for instance, reads R.id.user_ico. A rename must change this lookup as
 * well as the matching line in unbind.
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

import com.chaychan.library.ExpandableLinearLayout;
import com.valnevan.xiaogong.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root of every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent under source
    // or the view is not of the given class. ellProduct, for example, must be an
    // ExpandableLinearLayout from com.chaychan.library, and discountRly and actionRly must be
    // LinearLayouts.
    target.personIco = Utils.findRequiredViewAsType(source, R.id.user_ico, "field 'personIco'", ImageView.class);
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'personNameTv'", TextView.class);
    target.ellProduct = Utils.findRequiredViewAsType(source, R.id.ell_product, "field 'ellProduct'", ExpandableLinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.starsTv = Utils.findRequiredViewAsType(source, R.id.stars_tv, "field 'starsTv'", TextView.class);
    target.orderNums = Utils.findRequiredViewAsType(source, R.id.order_nums, "field 'orderNums'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.todayOrderTv = Utils.findRequiredViewAsType(source, R.id.today_order_tv, "field 'todayOrderTv'", TextView.class);
    target.acceptIco = Utils.findRequiredViewAsType(source, R.id.accept_ico, "field 'acceptIco'", ImageView.class);
    target.acceptTv = Utils.findRequiredViewAsType(source, R.id.accept_tv, "field 'acceptTv'", TextView.class);
    target.makeIco = Utils.findRequiredViewAsType(source, R.id.make_ico, "field 'makeIco'", ImageView.class);
    target.makeTv = Utils.findRequiredViewAsType(source, R.id.make_tv, "field 'makeTv'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.discountRly = Utils.findRequiredViewAsType(source, R.id.discount_rly, "field 'discountRly'", LinearLayout.class);
    target.actionRly = Utils.findRequiredViewAsType(source, R.id.action_rly, "field 'actionRly'", LinearLayout.class);
    target.playTypeTv = Utils.findRequiredViewAsType(source, R.id.play_type_tv, "field 'playTypeTv'", TextView.class);
    target.playTypeOneLy = Utils.findRequiredViewAsType(source, R.id.play_type_one_ly, "field 'playTypeOneLy'", LinearLayout.class);
    target.playTypeTwoLy = Utils.findRequiredViewAsType(source, R.id.play_type_two_ly, "field 'playTypeTwoLy'", LinearLayout.class);
    target.userCenterIco = Utils.findRequiredViewAsType(source, R.id.user_center_ico, "field 'userCenterIco'", ImageView.class);
    target.msgIco = Utils.findRequiredViewAsType(source, R.id.msg_ico, "field 'msgIco'", ImageView.class);
    target.unreadNumsTv = Utils.findRequiredViewAsType(source, R.id.unread_nums_tv, "field 'unreadNumsTv'", TextView.class);
    target.workLeftLy = Utils.findRequiredViewAsType(source, R.id.work_left_ly, "field 'workLeftLy'", LinearLayout.class);
    target.workRightLy = Utils.findRequiredViewAsType(source, R.id.work_right_ly, "field 'workRightLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled before the fields are cleared, so a repeated call throws
    // "Bindings already cleared." rather than running twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. Once unbind has run, MainActivity must not
    // use any of these views, and a new bound field needs a line in both places.
    target.personIco = null;
    target.personNameTv = null;
    target.ellProduct = null;
    target.ivArrow = null;
    target.starsTv = null;
    target.orderNums = null;
    target.incomeTv = null;
    target.todayOrderTv = null;
    target.acceptIco = null;
    target.acceptTv = null;
    target.makeIco = null;
    target.makeTv = null;
    target.startTv = null;
    target.discountRly = null;
    target.actionRly = null;
    target.playTypeTv = null;
    target.playTypeOneLy = null;
    target.playTypeTwoLy = null;
    target.userCenterIco = null;
    target.msgIco = null;
    target.unreadNumsTv = null;
    target.workLeftLy = null;
    target.workRightLy = null;
  }
}
