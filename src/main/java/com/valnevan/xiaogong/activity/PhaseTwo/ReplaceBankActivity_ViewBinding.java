/*
 * Binds the bank list and the back icon of ReplaceBankActivity by id, and clears both on unbind.
 * unbind refuses to run twice, because it empties target before nulling the fields.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ReplaceBankActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the fields were already released.
     */
    private ReplaceBankActivity target;

    @UiThread
    public ReplaceBankActivity_ViewBinding(ReplaceBankActivity target) {
        // Uses the decor view as the lookup root, so setContentView must have run before this
        // call.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplaceBankActivity_ViewBinding(ReplaceBankActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReplaceBankActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise null fields that may already
        // belong to a new binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.backIco = null;
    }
}
