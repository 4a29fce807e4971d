/*
 * Shows a worker's orders as list rows with service type, time, address, customer and a status
 * label, and gives each row three actions: dialing the customer, cancelling the order and viewing
 * it on a map. Cancelling goes through one CancleOrderDialog held in a field shared by all rows;
 * confirming it sends an orderCancel request over APIConnection with BaseApplication.personId and
 * then opens CancleOrderActivity for that order. Viewing copies the nested location and user
 * values onto flat OrderInfo fields before passing the object as a Serializable extra to
 * MapOrderActivity. Rows reuse their child views through a ViewHolder kept in the view's tag.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.basecode.base.BaseDialog;
import com.basecode.utils.DateUtil;
import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.CancleOrderActivity;
import com.valnevan.xiaogong.activity.MapOrderActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.dialog.CancleOrderDialog;
import com.valnevan.xiaogong.model.OrderInfo;

import java.util.HashMap;

public class WaitFinishOrderAdapter extends BasicAdapter<OrderInfo> {

    /**
     * Shared by every row: while it is non-null a cancel tap on any row creates no new dialog, and
     * both dialog callbacks cancel it and set it back to null.
     */
    private CancleOrderDialog cancleOrderDialog;

    public WaitFinishOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_finish_layout, null);
            viewHolder.serviceTypeTv = (TextView) convertView.findViewById(R.id.service_type_tv);
            viewHolder.orderStatusTv = (TextView) convertView.findViewById(R.id.order_status_tv);
            viewHolder.serviceTimeTv = (TextView) convertView.findViewById(R.id.service_time_tv);
            viewHolder.serviceAddressTv = (TextView) convertView.findViewById(R.id.service_address_tv);
            viewHolder.servicePersonTv = (TextView) convertView.findViewById(R.id.service_person_tv);
            viewHolder.callPhoneIco = (ImageView) convertView.findViewById(R.id.call_phone_ico);
            viewHolder.cancleOrderTv = (TextView) convertView.findViewById(R.id.cancle_order_tv);
            viewHolder.seeOrderTv = (TextView) convertView.findViewById(R.id.see_order_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OrderInfo orderInfo = getItem(position);
        // Only work_mode "right_now" is labelled immediate service; any other value, including
        // null, is labelled booked service. Calling equals on the literal keeps a null work_mode
        // from throwing.
        if ("right_now".equals(orderInfo.getWork_mode())) {
            viewHolder.serviceTypeTv.setText(orderInfo.getOrderType() + "(立即服务)");
        } else {
            viewHolder.serviceTypeTv.setText(orderInfo.getOrderType() + "(预约服务)");
        }

        // The service time is in seconds and is multiplied by 1000 for milliseconds. Non-numeric
        // text throws NumberFormatException, and an empty one clears the time.
        if (!TextUtils.isEmpty(orderInfo.getServiceTime())) {
            viewHolder.serviceTimeTv.setText("服务时间：" + DateUtil.toStrDate(Long.parseLong(orderInfo.getServiceTime()) * 1000L, "yyyy-MM-dd HH:mm"));
        } else {
            viewHolder.serviceTimeTv.setText("");
        }
        // getLocation() and getUser() are dereferenced without a null check, so each order must
        // carry both objects for the row to bind.
        viewHolder.serviceAddressTv.setText("服务地点：" + orderInfo.getLocation().getAddr());
        viewHolder.servicePersonTv.setText("服务用户：" + orderInfo.getUser().getReal_name());

        // A status outside these four groups clears the label.
        if ("finish".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单已完成");
        } else if ("worker_finish".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单待支付");
        } else if ("worker_cancel".equals(orderInfo.getStatus()) || "user_cancel".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单已取消");
        } else if ("worker_accept".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单待完成");
        } else {
            viewHolder.orderStatusTv.setText("");
        }

        // ACTION_DIAL opens the dialer with the number filled in, e.g. phone 12345 becomes the URI
        // tel:12345, and the user still places the call; an empty phone makes the tap do nothing.
        viewHolder.callPhoneIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(orderInfo.getUser().getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderInfo.getUser().getPhone());
                    intent.setData(data);
                    mContext.startActivity(intent);
                }

            }
        });

        // The listener captures this row's orderInfo, so the order cancelled on confirm is the one
        // whose button opened the dialog.
        viewHolder.cancleOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleOrderDialog == null) {
                    cancleOrderDialog = new CancleOrderDialog(mContext);
                    // Both callbacks dismiss the dialog and clear the shared field, which is what
                    // lets the next cancel tap build a fresh dialog.
                    cancleOrderDialog.setDialogListener(new BaseDialog.CancleDialogHelp() {
                        @Override
                        public void onCancle() {
                            if (cancleOrderDialog != null) {
                                cancleOrderDialog.cancel();
                                cancleOrderDialog = null;
                            }
                        }

                        @Override
                        public void onOk(String result) {
                            if (cancleOrderDialog != null) {
                                cancleOrderDialog.cancel();
                                cancleOrderDialog = null;
                            }
                            // The cancel request is sent without waiting for a reply, and the
                            // cancel screen then opens for the same order id. The result
                            // argument is not used.
                            cancleOrder(orderInfo.getOrder_id());
                            Intent intent = new Intent(mContext, CancleOrderActivity.class);
                            intent.putExtra("orderId", orderInfo.getOrder_id());
                            mContext.startActivity(intent);
                        }
                    });
                    cancleOrderDialog.show();
                }
            }
        });

        viewHolder.seeOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MapOrderActivity is handed the flat fields, so the address, coordinates, phone,
                // work mode, type, name and service time are copied from the nested objects onto
                // the same OrderInfo before it is serialized; this changes the list item itself.
                orderInfo.setAddr(orderInfo.getLocation().getAddr());
                orderInfo.setLatitude(orderInfo.getLocation().getLatitude());
                orderInfo.setLongitude(orderInfo.getLocation().getLongitude());
                orderInfo.setUser_phone(orderInfo.getUser().getPhone());
                orderInfo.setMtype(orderInfo.getWork_mode());
                orderInfo.setService_name(orderInfo.getOrderType());
                orderInfo.setUser_name(orderInfo.getUser().getReal_name());
                orderInfo.setAppment_t(orderInfo.getServiceTime());
                Intent intent = new Intent(mContext, MapOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", orderInfo);
                intent.putExtras(bundle);
                // enableBack is stored as a String extra with the text "true", not as a boolean
                // extra.
                intent.putExtra("enableBack", "true");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Builds a request map whose obj and act keys name the worker orderCancel call, adds the
     * worker's personId and the order id, and hands it to APIConnection.send; nothing here reads a
     * reply. personId is empty if none was restored at start-up.
     */
    private void cancleOrder(String orderId) {
        HashMap<String, Object> req = new HashMap();
        req.put("obj", "worker");
        req.put("act", "orderCancel");
        req.put("person_id", BaseApplication.personId);
        req.put("order_id", orderId);
        APIConnection.send(req);
    }

    /**
     * Caches the row's child views so binding a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView serviceTypeTv;
        private TextView orderStatusTv;
        private TextView serviceTimeTv;
        private TextView serviceAddressTv;
        private TextView servicePersonTv;
        private ImageView callPhoneIco;
        private TextView cancleOrderTv;
        private TextView seeOrderTv;
    }
}
