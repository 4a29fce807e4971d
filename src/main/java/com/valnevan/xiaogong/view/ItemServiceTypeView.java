/*
 * Shows a row with two inputs, service type and price, plus a delete icon, and is identified by a
 * string id that the caller sets. Tapping the icon posts a DeleteServiceTypeBean with that id.
 * Each price edit posts an UpdateServiceMoney carrying the id and the new price text, so listeners
 * get the value without reading back. Edits to the type field post nothing; that value is read
 * through getServiceType.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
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
import com.valnevan.xiaogong.model.DeleteServiceTypeBean;
import com.valnevan.xiaogong.model.UpdateServiceMoney;

import org.greenrobot.eventbus.EventBus;

public class ItemServiceTypeView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.service_type_edt)
    EditText serviceTypeEdt;
    @BindView(R.id.service_price_edt)
    EditText servicePriceEdt;
    @BindView(R.id.delete_service_ico)
    ImageView deleteServiceIco;
    /**
     * Null until setItemViewId runs. Both the delete event and each price update carry whatever it
     * holds at that moment.
     */
    private String itemViewId;

    public ItemServiceTypeView(Context context) {
        super(context);
        init(context);
    }

    public ItemServiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemServiceTypeView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_service_type_layout, this);
        ButterKnife.bind(this);
        // Number keyboard with the decimal point allowed, which is how a lone "." can reach the
        // watcher below.
        servicePriceEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initListener();
    }

    private void initListener() {
        deleteServiceIco.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DeleteServiceTypeBean(itemViewId));
            }
        });
        servicePriceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is cleared. That setText runs the watcher again with "", which then
                // posts an UpdateServiceMoney with an empty price.
                if (".".equals(servicePriceEdt.getText().toString())) {
                    servicePriceEdt.setText("");
                } else {
                    // Typing "8" and then "5" posts "8" and then "85", each tagged with this row's
                    // id.
                    EventBus.getDefault().post(new UpdateServiceMoney(itemViewId, getServicePrice()));
                }
            }
        });
    }

    public void setItemViewId(String id) {
        itemViewId = id;
    }

    public String getItemViewId() {
        return itemViewId;
    }

    public String getServiceType() {
        return serviceTypeEdt.getText().toString();
    }

    public String getServicePrice() {
        // Raw text that may be empty or end in "."; callers do their own parsing.
        return servicePriceEdt.getText().toString();
    }

}
