/*
 * Binds order records to rows showing the order type, status, time, address, user, tip, platform
 * fee, total and note. The status string picks the status label. Only "finish" fills the service
 * and material price sections with one child view per item and shows the settlement block, and
 * every other status hides that block. A private helper builds a worker order-cancel request map
 * and hands it to APIConnection.send.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.basecode.utils.DateUtil;
import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.view.EndOrderMaterialPriceItemView;
import com.valnevan.xiaogong.view.EndOrderServicePriceItemView;

import java.util.HashMap;

public class EndOrderAdapter extends BasicAdapter<OrderInfo> {


    public EndOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_end_order_layout, null);
            viewHolder.serviceTypeTv = (TextView) convertView.findViewById(R.id.service_type_tv);
            viewHolder.orderStatusTv = (TextView) convertView.findViewById(R.id.order_status_tv);
            viewHolder.serviceTimeTv = (TextView) convertView.findViewById(R.id.service_time_tv);
            viewHolder.serviceAddressTv = (TextView) convertView.findViewById(R.id.service_address_tv);
            viewHolder.servicePersonTv = (TextView) convertView.findViewById(R.id.service_person_tv);
            viewHolder.serviceTv = (TextView) convertView.findViewById(R.id.service_tv);
            viewHolder.serviceLy = (LinearLayout) convertView.findViewById(R.id.service_ly);
            viewHolder.materialTv = (TextView) convertView.findViewById(R.id.material_tv);
            viewHolder.materialLy = (LinearLayout) convertView.findViewById(R.id.material_ly);
            viewHolder.otherMoneyTv = (TextView) convertView.findViewById(R.id.other_money_tv);
            viewHolder.platformGetTv = (TextView) convertView.findViewById(R.id.platform_get_tv);
            viewHolder.totalMoneyTv = (TextView) convertView.findViewById(R.id.total_money_tv);
            viewHolder.remarkTv = (TextView) convertView.findViewById(R.id.remark_tv);
            viewHolder.orderEndRly = (RelativeLayout) convertView.findViewById(R.id.order_end_rly);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getLocation() and getUser() must be non-null, because their fields are read below
        // without checks.
        OrderInfo orderInfo = getItem(position);
        viewHolder.serviceTypeTv.setText(orderInfo.getOrderType());
        // The service time is epoch seconds held as a string, so multiplying by 1000 gives
        // milliseconds: "1500000000" becomes 1500000000000. Long.parseLong throws on a non-numeric
        // value. An empty value clears the text a recycled row may still show.
        if (!TextUtils.isEmpty(orderInfo.getServiceTime())) {
            viewHolder.serviceTimeTv.setText("服务时间：" +
                    DateUtil.toStrDate(Long.parseLong(orderInfo.getServiceTime()) * 1000, "yyyy-MM-dd HH:mm"));
        } else {
            viewHolder.serviceTimeTv.setText("");
        }
        viewHolder.serviceAddressTv.setText("服务地点：" + orderInfo.getLocation().getAddr());
        viewHolder.servicePersonTv.setText("服务用户：" + orderInfo.getUser().getReal_name());
        // Amounts are joined to their symbols exactly as the getters return them, with no
        // rounding. The platform fee is shown with a leading minus, so a fee of 5 reads "-¥5".
        viewHolder.otherMoneyTv.setText("¥" + orderInfo.getTip());
        viewHolder.platformGetTv.setText("-¥" + orderInfo.getPlatform_fee());
        viewHolder.totalMoneyTv.setText("¥" + orderInfo.getTotal());
        viewHolder.remarkTv.setText("备注：" + orderInfo.getNote());
        // Status values are compared exactly. worker_cancel and user_cancel share one label, and
        // any unlisted or null status clears the label and hides the settlement block.
        if ("finish".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单已完成");
            // The section is cleared first because the row may be recycled. Without this, child
            // views from an earlier order would stay and the new ones would be appended after
            // them.
            viewHolder.serviceLy.removeAllViews();
            // A null or empty list hides the section heading. Otherwise one new child view is
            // added per item, so an order with three services adds three price rows.
            if (orderInfo.getServiceItemInfoList() != null && orderInfo.getServiceItemInfoList().size() > 0) {
                viewHolder.serviceTv.setVisibility(View.VISIBLE);
                for (OrderInfo.ServiceItemInfo serviceItemInfo : orderInfo.getServiceItemInfoList()) {
                    EndOrderServicePriceItemView endOrderServicePriceItemView = new EndOrderServicePriceItemView(mContext);
                    endOrderServicePriceItemView.setServiePriveTv(serviceItemInfo.getPrice(), serviceItemInfo.getTitle());
                    viewHolder.serviceLy.addView(endOrderServicePriceItemView);
                }
            } else {
                viewHolder.serviceTv.setVisibility(View.GONE);
            }
            viewHolder.materialLy.removeAllViews();
            // Material entries use the same ServiceItemInfo type as services, and price and title
            // are read from each entry.
            if (orderInfo.getMaterialInfoList() != null && orderInfo.getMaterialInfoList().size() > 0) {
                viewHolder.materialTv.setVisibility(View.VISIBLE);
                for (OrderInfo.ServiceItemInfo serviceItemInfo : orderInfo.getMaterialInfoList()) {
                    EndOrderMaterialPriceItemView endOrderMaterialPriceItemView = new EndOrderMaterialPriceItemView(mContext);
                    endOrderMaterialPriceItemView.setMaterialPriveTv(serviceItemInfo.getPrice(), serviceItemInfo.getTitle());
                    viewHolder.materialLy.addView(endOrderMaterialPriceItemView);
                }
            } else {
                viewHolder.materialTv.setVisibility(View.GONE);
            }
            // The settlement block appears only for finished orders. Each other branch hides it
            // explicitly, so a recycled row does not keep it visible.
            viewHolder.orderEndRly.setVisibility(View.VISIBLE);
        } else if ("worker_finish".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单待支付");
            viewHolder.orderEndRly.setVisibility(View.GONE);
        } else if ("worker_cancel".equals(orderInfo.getStatus()) || "user_cancel".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单已取消");
            viewHolder.orderEndRly.setVisibility(View.GONE);
        } else if ("worker_accept".equals(orderInfo.getStatus())) {
            viewHolder.orderStatusTv.setText("服务订单待完成");
            viewHolder.orderEndRly.setVisibility(View.GONE);
        } else {
            viewHolder.orderStatusTv.setText("");
            viewHolder.orderEndRly.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a request map with obj "worker", act "orderCancel", the current
     * BaseApplication.personId and the given order id, then passes it to APIConnection.send. No
     * reply is read here.
     */
    private void cancleOrder(String orderId) {
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "orderCancel");
        req.put("person_id", BaseApplication.personId);
        req.put("order_id", orderId);
        APIConnection.send(req);
    }

    /**
     * Holds the child views found once at inflation, so later binds of the same row skip
     * findViewById.
     */
    class ViewHolder {
        private TextView serviceTypeTv;
        private TextView orderStatusTv;
        private TextView serviceTimeTv;
        private TextView serviceAddressTv;
        private TextView servicePersonTv;
        private TextView serviceTv;
        private LinearLayout serviceLy;
        private TextView materialTv;
        private LinearLayout materialLy;
        private TextView otherMoneyTv;
        private TextView platformGetTv;
        private TextView totalMoneyTv;
        private TextView remarkTv;
        private RelativeLayout orderEndRly;
    }
}
