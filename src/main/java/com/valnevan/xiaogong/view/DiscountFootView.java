/*
 * Inflates the discount footer layout into this LinearLayout and exposes two controls: one setter
 * for the text of check_tv, and one that decides whether the add_ly row takes clicks.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevan.xiaogong.R;

/**
 * Description : 添加优惠foot
 */
public class DiscountFootView extends LinearLayout {

    private TextView checkTv;
    private LinearLayout addLy;
    private Context mContext;

    public DiscountFootView(Context context) {
        super(context);
        init(context);
    }

    public DiscountFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscountFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the layout and both view lookups are ready before any
     * setter can be called.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.foot_discount_view, this);
        addLy = (LinearLayout) findViewById(R.id.add_ly);
        checkTv = (TextView) findViewById(R.id.check_tv);
        initListener();
    }

    private void initListener() {
        addLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void setCheckTv(String checkStr) {
        this.checkTv.setText(checkStr);
    }

    public void setAddEnable(boolean isEnableAdd) {
        // setClickable changes only whether the row accepts clicks; the row looks the same either
        // way.
        this.addLy.setClickable(isEnableAdd);
    }

}
