/*
 * A single row that shows one service fee entry. The row layout is inflated into this
 * LinearLayout, ButterKnife then fills the two TextView fields, and setServiePriveTv writes the
 * price and the service name into them together.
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
 * Description : 服务费展示view
 */
public class EndOrderServicePriceItemView extends LinearLayout {
    @BindView(R.id.servie_prive_tv)
    TextView serviePriveTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    private Context mContext;

    public EndOrderServicePriceItemView(Context context) {
        super(context);
        init(context);
    }

    public EndOrderServicePriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EndOrderServicePriceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_end_order_service_item, this);
        // Binding must follow inflation, because the generated binder searches this view's
        // children and throws when an id is missing.
        ButterKnife.bind(this);
    }

    /**
     * Both strings are shown exactly as given; no formatting or currency sign is added.
     */
    public void setServiePriveTv(String priceStr, String serviceStr) {
        serviePriveTv.setText(priceStr);
        serviceTv.setText(serviceStr);
    }
}
