/*
 * Shows one editable discount text with a delete icon, and is tied to a DiscountInfo through
 * initData. Each edit that does not leave just "." in the field posts a SetDiscountInfoBean on the
 * default EventBus. The bean carries the current text and the discount id, so listeners follow the
 * value as it is typed. Edits made before initData post nothing. setDiscoutEdtEnable turns typing
 * and the icon's clicks on or off together.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.model.DiscountInfo;
import com.valnevan.xiaogong.model.SetDiscountInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠文字信息布局
 */

public class ItemDiscountView extends LinearLayout {
    private Context mContext;

    @BindView(R.id.discount_edt)
    EditText discoutEdt;
    @BindView(R.id.delete_ico)
    ImageView deleteIco;
    /**
     * Null until initData runs; while it is null, text edits are not posted.
     */
    private DiscountInfo discountInfo;

    public ItemDiscountView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ItemDiscountView(Context context) {
        super(context);
        init(context);
    }

    public ItemDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three constructors end here. The layout must be inflated into this view before
     * ButterKnife.bind, because binding looks up both children by id and fails if either is
     * absent.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_discount_layout,
                this);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * Only stores the reference and leaves the field's text alone, so callers fill it separately
     * with setDiscoutEdt.
     */
    public void initData(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    private void initListener() {
        discoutEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "." is cleared. That setText runs this watcher again with an empty
                // string, which then takes the posting branch and sends an empty message.
                if (".".equals(discoutEdt.getText().toString())) {
                    discoutEdt.setText("");
                } else {
                    if (discountInfo != null)
                        EventBus.getDefault().post(new SetDiscountInfoBean(getDiscountMsg(), discountInfo.getDiscountId()));
                }
            }
        });
        deleteIco.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discountInfo != null)
                    return;
            }
        });
    }

    /**
     * Disables the field and stops the delete icon from taking clicks, so the two stay in step.
     */
    public void setDiscoutEdtEnable(boolean isEnable) {
        discoutEdt.setEnabled(isEnable);
        deleteIco.setClickable(isEnable);
    }

    public String getDiscountMsg() {
        return discoutEdt.getText().toString();
    }

    /**
     * Setting text fires the watcher above, so once discountInfo is set, this also posts a
     * SetDiscountInfoBean.
     */
    public void setDiscoutEdt(String discoutEdtStr) {
        discoutEdt.setText(discoutEdtStr);
    }

}
