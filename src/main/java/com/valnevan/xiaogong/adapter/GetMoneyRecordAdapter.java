/*
 * Shows withdrawal records, one row per GetMoneyRecordInfo, with the account name, card number,
 * formatted time and amount. getView inflates a row and caches its four text views in a ViewHolder
 * tag once. It then overwrites all four fields on every bind, so a recycled row shows only the
 * current record.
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
import com.valnevan.xiaogong.model.GetMoneyRecordResult;

public class GetMoneyRecordAdapter extends BasicAdapter<GetMoneyRecordResult.GetMoneyRecordInfo> {


    public GetMoneyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated. A recycled row already carries its holder as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_money_record_layout,null);
            viewHolder.accountTv = (TextView)convertView. findViewById(R.id.account_tv);
            viewHolder.timeTv = (TextView)convertView. findViewById(R.id.time_tv);
            viewHolder.cardNumsTv = (TextView)convertView. findViewById(R.id.card_nums_tv);
            viewHolder.moneyTv = (TextView)convertView. findViewById(R.id.money_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetMoneyRecordResult.GetMoneyRecordInfo getMoneyRecordInfo = getItem(position);
        // Dtime is epoch seconds as a string. Multiplying by 1000 converts it to milliseconds
        // before formatting, so "1600000000" becomes 1600000000000. Long.parseLong throws on
        // non-digits, and an empty value clears the time.
        if (!TextUtils.isEmpty(getMoneyRecordInfo.getDtime())){
            viewHolder.timeTv.setText(DateUtil.toStrDate(Long.parseLong(getMoneyRecordInfo.getDtime()) * 1000,"yyyy-MM-dd HH:mm"));
        }else{
            viewHolder.timeTv.setText("");
        }
        // Values are joined to their labels as returned, so a null getter result shows as the text
        // "null".
        viewHolder.accountTv.setText("提现账号：" + getMoneyRecordInfo.getAcct_name());
        viewHolder.cardNumsTv.setText("提现卡号：" + getMoneyRecordInfo.getCridit_card());
        // The amount is shown as given, followed by the yuan unit, so 100 becomes "100元".
        viewHolder.moneyTv.setText(getMoneyRecordInfo.getMoney() + "元");
        return convertView;
    }

    /**
     * Caches the row's text views so that binds after inflation skip the view lookups.
     */
    class ViewHolder {
        private TextView accountTv;
        private TextView timeTv;
        private TextView cardNumsTv;
        private TextView moneyTv;
    }
}
