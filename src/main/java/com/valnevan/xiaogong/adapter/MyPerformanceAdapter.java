/*
 * Lists performance order entries with the service type, address, total amount and service time.
 * Each bind fills all four text views from the item. The time string is converted from seconds to
 * milliseconds and then formatted with DateUtil.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.basecode.utils.DateUtil;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.model.MyPerformanceResult;

public class MyPerformanceAdapter extends BasicAdapter<MyPerformanceResult.PerformanceOrderInfo> {


    public MyPerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookup happen only for a new row. A recycled row reuses the
        // ViewHolder stored as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_performance_layout, null);
            viewHolder.serviceTypeTv = (TextView) convertView.findViewById(R.id.service_type_tv);
            viewHolder.serviceTimeTv = (TextView) convertView.findViewById(R.id.service_time_tv);
            viewHolder.serviceAddressTv = (TextView) convertView.findViewById(R.id.service_address_tv);
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyPerformanceResult.PerformanceOrderInfo performanceOrderInfo = getItem(position);
        viewHolder.serviceTypeTv.setText(performanceOrderInfo.getService_type());
        // getLocation() must be non-null, because its address is read without a check.
        viewHolder.serviceAddressTv.setText(performanceOrderInfo.getLocation().getAddr());
        // The total is prefixed with the yuan sign exactly as returned, so 12.5 shows as "¥12.5".
        viewHolder.moneyTv.setText("¥" + performanceOrderInfo.getTotal());
        // Service_t is epoch seconds in string form, and multiplying by 1000 converts it to
        // milliseconds. An empty value clears the time text, and a non-numeric value makes
        // Long.parseLong throw.
        if (!TextUtils.isEmpty(performanceOrderInfo.getService_t())){
            viewHolder.serviceTimeTv.setText(DateUtil.toStrDate(Long.parseLong(performanceOrderInfo.getService_t()) * 1000,"yyyy-MM-dd HH:mm"));
        }else{
            viewHolder.serviceTimeTv.setText("");
        }
        return convertView;
    }

    /**
     * Holds the four text views found at inflation for reuse when the row is recycled.
     */
    class ViewHolder {
        private TextView serviceTypeTv;
        private TextView serviceTimeTv;
        private TextView serviceAddressTv;
        private TextView moneyTv;
    }
}
