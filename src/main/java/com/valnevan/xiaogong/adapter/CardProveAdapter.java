/*
 * Renders proof images from a list of strings, where each string is either the marker "add" or an
 * image path that is appended to BaseApplication.IMAGE_URL and loaded with Glide. The "add" row
 * shows an add button that posts UploadJobProveBean on the default EventBus, and any other row
 * shows the picture. Each row's delete icon posts DeleteProveBean carrying that row's string. The
 * adapter never changes its own list; the subscriber to these events does.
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
import com.valnevan.xiaogong.model.DeleteProveBean;
import com.valnevan.xiaogong.model.UploadJobProveBean;

import org.greenrobot.eventbus.EventBus;

public class CardProveAdapter extends BasicAdapter<String> {


    public CardProveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The four child views are inflated and looked up only when no recycled row is offered. A
        // recycled row brings its ViewHolder back through the tag, so findViewById is skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_prove_layout, null);
            viewHolder.imageLy = (RelativeLayout) convertView.findViewById(R.id.image_ly);
            viewHolder.imageIco = (ImageView) convertView.findViewById(R.id.image_ico);
            viewHolder.addLy = (LinearLayout) convertView.findViewById(R.id.add_ly);
            viewHolder.deleteIco = (ImageView) convertView.findViewById(R.id.delete_ico);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String images = getItem(position);
        // Only the exact string "add" selects the button row, and every other string is treated as
        // an image path. Both branches set both visibilities because a recycled row may still
        // carry the other layout's state.
        if ("add".equals(images)){
            viewHolder.addLy.setVisibility(View.VISIBLE);
            viewHolder.imageLy.setVisibility(View.GONE);
            viewHolder.addLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new UploadJobProveBean());
                }
            });
        }else{
            viewHolder.addLy.setVisibility(View.GONE);
            viewHolder.imageLy.setVisibility(View.VISIBLE);
            Glide.with(mContext).load( BaseApplication.IMAGE_URL + images).into(viewHolder.imageIco);
        }
        // This listener is rebound on every call, so a click captures this position's string and
        // not the one the recycled row showed before.
        viewHolder.deleteIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteProveBean(images));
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
