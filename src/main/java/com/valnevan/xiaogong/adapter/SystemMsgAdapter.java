/*
 * Binds a list of system messages to rows that show an icon, time, title and introduction, and
 * opens the message's link in WebMsgActivity when a row is tapped. Each row reuses its inflated
 * child views through a ViewHolder stored as the view's tag. The icon address is
 * BaseApplication.IMAGE_URL with the message's file id appended, so it relies on the application
 * having set that prefix at start-up.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.basecode.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.WebMsgActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.model.SystemMsgResult;
import com.joooonho.SelectableRoundedImageView;

public class SystemMsgAdapter extends BasicAdapter<SystemMsgResult.SystemMsgInfo> {

    public SystemMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // convertView is null only when the list has no recycled row to hand back; then the layout
        // is inflated once, its children are looked up and cached in a holder via setTag, and the
        // else branch reads that holder back instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root the inflater ignores the layout_* attributes of the item's root
            // element, so the row takes whatever layout params the list assigns.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_msg_layout, null);
            viewHolder.msgIco = (SelectableRoundedImageView) convertView.findViewById(R.id.msg_ico);
            viewHolder.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
            viewHolder.msgTitle = (TextView) convertView.findViewById(R.id.msg_title);
            viewHolder.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);
            viewHolder.msgLy = (LinearLayout) convertView.findViewById(R.id.item_msg_ly);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SystemMsgResult.SystemMsgInfo systemMsgInfo = getItem(position);

        // IMAGE_URL ends in a fid= query parameter, so appending the file id forms the download
        // address; Glide loads it asynchronously into the recycled image view.
        Glide.with(mContext).load(BaseApplication.IMAGE_URL + systemMsgInfo.getMsgFid()).into(viewHolder.msgIco);

        // The time is in seconds; times 1000 gives milliseconds, e.g. 1500000000 becomes
        // 1500000000000. Non-numeric text throws NumberFormatException; an empty one clears the time.
        if (!TextUtils.isEmpty(systemMsgInfo.getMsgTime())) {
            viewHolder.msgTime.setText(DateUtil.toStrDate(Long.parseLong(systemMsgInfo.getMsgTime()) * 1000L, "MM-dd HH:mm"));
        } else {
            viewHolder.msgTime.setText("");
        }

        viewHolder.msgTitle.setText(systemMsgInfo.getMsgTitle());
        viewHolder.msgTv.setText(systemMsgInfo.getMsgIntroduce());

        // A fresh listener is set on every bind so that a recycled row opens the link of the
        // message it now shows, not the one it held before; a message with an empty link does
        // nothing when tapped.
        viewHolder.msgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(systemMsgInfo.getLink())) {
                    Intent intent = new Intent(mContext, WebMsgActivity.class);
                    intent.putExtra("url", systemMsgInfo.getLink());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so binding a recycled row skips findViewById.
     */
    class ViewHolder {
        private SelectableRoundedImageView msgIco;
        private TextView msgTime;
        private TextView msgTitle;
        private TextView msgTv;
        private LinearLayout msgLy;
    }
}
