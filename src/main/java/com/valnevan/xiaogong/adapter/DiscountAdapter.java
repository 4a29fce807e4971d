/*
 * Binds discount image strings to rows, where "add" marks an add-button row and any other string
 * is an image path prefixed with BaseApplication.IMAGE_URL for Glide. When the status set through
 * setStatus equals "audit", the list becomes read-only: the add button stops posting
 * AddDiscountBean and the delete icons are hidden. A delete click posts DeleteDiscountBean with
 * the row's string on the default EventBus, and a subscriber acts on it.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.basecode.adapter.BasicAdapter;
import com.bumptech.glide.Glide;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.model.AddDiscountBean;
import com.valnevan.xiaogong.model.DeleteDiscountBean;

import org.greenrobot.eventbus.EventBus;

public class DiscountAdapter extends BasicAdapter<String> {
    /**
     * The status is null until setStatus is called. Any value other than "audit", null included,
     * leaves adding and deleting enabled.
     */
    private String status;

    /**
     * Delete-icon visibility reads the status only inside getView, so a change shows on rows only
     * once they are bound again. The add click reads the status at click time.
     */
    public void setStatus(String status){
        this.status = status;
    }
    public DiscountAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_discount_layout, null);
            viewHolder.imageLy = (RelativeLayout) convertView.findViewById(R.id.image_ly);
            viewHolder.imageIco = (ImageView) convertView.findViewById(R.id.image_ico);
            viewHolder.addLy = (LinearLayout) convertView.findViewById(R.id.add_ly);
            viewHolder.deleteIco = (ImageView) convertView.findViewById(R.id.delete_ico);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String images = getItem(position);
        if ("add".equals(images)){
            viewHolder.addLy.setVisibility(View.VISIBLE);
            viewHolder.imageLy.setVisibility(View.GONE);
            viewHolder.addLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is checked when the button is clicked, not when the row is bound,
                    // so the click uses whatever value the field holds at that moment.
                    if (!"audit".equals(status)){
                        EventBus.getDefault().post(new AddDiscountBean());
                    }
                }
            });
        }else{
            viewHolder.addLy.setVisibility(View.GONE);
            viewHolder.imageLy.setVisibility(View.VISIBLE);
            Glide.with(mContext).load( BaseApplication.IMAGE_URL + images).into(viewHolder.imageIco);
        }
        // Visibility is set in both directions on every bind, so a recycled row does not keep an
        // icon hidden or shown from an earlier status.
        if ("audit".equals(status)){
            viewHolder.deleteIco.setVisibility(View.GONE);
        }else{
            viewHolder.deleteIco.setVisibility(View.VISIBLE);
        }
        viewHolder.deleteIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteDiscountBean(images));
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private RelativeLayout imageLy;
        private ImageView imageIco;
        private LinearLayout addLy;
        private ImageView deleteIco;
    }
}
