/*
 * Fills SelectSkillsActivity's five bound view fields by looking each one up by id under a source
 * view, and nulls them again in unbind. The one-argument constructor uses the activity window's
 * decor view as the source. findRequiredViewAsType takes the id, a field description for its error
 * text and the expected class for each lookup.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class SelectSkillsActivity_ViewBinding implements Unbinder {
  private SelectSkillsActivity target;

  @UiThread
  public SelectSkillsActivity_ViewBinding(SelectSkillsActivity target) {
    // Searches the whole window, so the layout must already be set, as in initContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSkillsActivity_ViewBinding(SelectSkillsActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.gallyLy = Utils.findRequiredViewAsType(source, R.id.gally_ly, "field 'gallyLy'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizon_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSkillsActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIco = null;
    target.gallyLy = null;
    target.mViewPager = null;
    target.horizontalScrollView = null;
    target.nextTv = null;
  }
}
