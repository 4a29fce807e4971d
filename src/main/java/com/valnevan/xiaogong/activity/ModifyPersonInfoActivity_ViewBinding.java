/*
 * Connects the @BindView fields of ModifyPersonInfoActivity to the views in its layout. The
 * constructor looks up each id under a root view, checks the view's type and stores it in the
 * matching field. unbind later sets those same fields back to null. The binding holds the activity
 * until unbind, and it can be unbound only once.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ModifyPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind call finds null and throws.
   */
  private ModifyPersonInfoActivity target;

  @UiThread
  public ModifyPersonInfoActivity_ViewBinding(ModifyPersonInfoActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPersonInfoActivity_ViewBinding(ModifyPersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.mainTitleRight = Utils.findRequiredViewAsType(source, R.id.main_title_right, "field 'mainTitleRight'", TextView.class);
    target.personIcoRly = Utils.findRequiredViewAsType(source, R.id.person_ico_rly, "field 'personIcoRly'", RelativeLayout.class);
    target.userIco = Utils.findRequiredViewAsType(source, R.id.user_ico, "field 'userIco'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'userNameTv'", TextView.class);
    target.personPhoneRly = Utils.findRequiredViewAsType(source, R.id.person_phone_rly, "field 'personPhoneRly'", RelativeLayout.class);
    target.personPhoneTv = Utils.findRequiredViewAsType(source, R.id.person_phone_tv, "field 'personPhoneTv'", TextView.class);
    target.personNumsTv = Utils.findRequiredViewAsType(source, R.id.person_nums_tv, "field 'personNumsTv'", TextView.class);
    target.personAgeTv = Utils.findRequiredViewAsType(source, R.id.person_age_tv, "field 'personAgeTv'", EditText.class);
    target.personSkillsRly = Utils.findRequiredViewAsType(source, R.id.person_skills_rly, "field 'personSkillsRly'", RelativeLayout.class);
    target.personSkillsTv = Utils.findRequiredViewAsType(source, R.id.person_skills_tv, "field 'personSkillsTv'", TextView.class);
    target.personAddressTv = Utils.findRequiredViewAsType(source, R.id.person_address_tv, "field 'personAddressTv'", TextView.class);
    target.personCheckTv = Utils.findRequiredViewAsType(source, R.id.person_check_tv, "field 'personCheckTv'", TextView.class);
    target.personCheckRly = Utils.findRequiredViewAsType(source, R.id.person_check_rly, "field 'personCheckRly'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPersonInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.backIco = null;
    target.mainTitleRight = null;
    target.personIcoRly = null;
    target.userIco = null;
    target.userNameTv = null;
    target.personPhoneRly = null;
    target.personPhoneTv = null;
    target.personNumsTv = null;
    target.personAgeTv = null;
    target.personSkillsRly = null;
    target.personSkillsTv = null;
    target.personAddressTv = null;
    target.personCheckTv = null;
    target.personCheckRly = null;
  }
}
