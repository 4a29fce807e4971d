/*
 * Shows a row with two inputs, material type and price, plus a delete icon, and is identified by a
 * string id that the caller sets. Tapping the icon posts a DeleteMaterialTypeBean with that id.
 * Each price edit posts an UpdateMaterialBean that carries no data, so listeners read the values
 * back through getMaterialType and getMaterialPrice. Edits to the type field post nothing.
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
import com.valnevan.xiaogong.model.DeleteMaterialTypeBean;
import com.valnevan.xiaogong.model.UpdateMaterialBean;

import org.greenrobot.eventbus.EventBus;

public class ItemMaterialTypeView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.material_type_edt)
    EditText materialTypeEdt;
    @BindView(R.id.material_price_edt)
    EditText materialPriceEdt;
    @BindView(R.id.delete_material_ico)
    ImageView deleteMaterialIco;
    /**
     * Set by the owner through setItemViewId and null until then. The delete event carries
     * whatever this holds at the moment of the tap.
     */
    private String itemViewId;

    public ItemMaterialTypeView(Context context) {
        super(context);
        init(context);
    }

    public ItemMaterialTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemMaterialTypeView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_material_type_layout, this);
        ButterKnife.bind(this);
        // Number keyboard with the decimal point allowed, which is how a lone "." can reach the
        // watcher below.
        materialPriceEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initListener();
    }

    private void initListener() {
        deleteMaterialIco.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DeleteMaterialTypeBean(itemViewId));
            }
        });
        materialPriceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a lone "." runs this watcher again with empty text, which then posts an
                // update. Listeners must therefore cope with an empty price string.
                if (".".equals(materialPriceEdt.getText().toString())) {
                    materialPriceEdt.setText("");
                } else {
                    EventBus.getDefault().post(new UpdateMaterialBean());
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

    public String getMaterialType() {
        return materialTypeEdt.getText().toString();
    }

    /**
     * Returns the raw text, which may be empty or end in "." (for example "12."). Parsing it is
     * left to the caller.
     */
    public String getMaterialPrice() {
        return materialPriceEdt.getText().toString();
    }
}
