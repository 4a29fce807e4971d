/*
 * A single row that shows one material fee entry. The row layout is inflated into this
 * LinearLayout, ButterKnife then fills the two TextView fields, and setMaterialPriveTv writes the
 * price and the name into them together.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnevan.xiaogong.R;

/**
 * Description : 辅料费展示view
 */
public class EndOrderMaterialPriceItemView extends LinearLayout {

    @BindView(R.id.material_prive_tv)
    TextView materialPriveTv;
    @BindView(R.id.material_tv)
    TextView materialTv;
    private Context mContext;

    public EndOrderMaterialPriceItemView(Context context) {
        super(context);
        init(context);
    }

    public EndOrderMaterialPriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EndOrderMaterialPriceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_end_order_material_item, this);
        // Binding must follow inflation, because the generated binder searches this view's
        // children and throws when an id is missing.
        ButterKnife.bind(this);
    }

    /**
     * Both strings are shown exactly as given; no formatting or currency sign is added.
     */
    public void setMaterialPriveTv(String priceStr, String materialStr) {
        materialPriveTv.setText(priceStr);
        materialTv.setText(materialStr);
    }
}
