/*
 * Lists bank cards, showing each one as the bank name followed by the last four characters of its
 * card number in parentheses. Only the name text is bound on each call. The holder also caches a
 * selection icon and the row layout.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.model.BankInfo;

public class ReplaceBankAdapter extends BasicAdapter<BankInfo> {


    public ReplaceBankAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_replace_bank, null);
            viewHolder.bankNameTv = (TextView) convertView.findViewById(R.id.bank_name_tv);
            viewHolder.selectedIco = (ImageView) convertView.findViewById(R.id.selected_ico);
            viewHolder.itemBankRly = (RelativeLayout) convertView.findViewById(R.id.item_bank_rly);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankInfo replaceBankInfo = getItem(position);
        // The suffix is the substring from length minus 4 to length. A bank "Bank A" with card
        // "6222021234" therefore shows as "Bank A(1234)". The card number must be non-null and at
        // least four characters long, otherwise substring throws.
        viewHolder.bankNameTv.setText(replaceBankInfo.getBank_name() + "(" + replaceBankInfo.getCridit_card().substring(
                replaceBankInfo.getCridit_card().length() - 4,replaceBankInfo.getCridit_card().length()) + ")");
        return convertView;
    }

    private class ViewHolder {
        private TextView bankNameTv;
        private ImageView selectedIco;
        private RelativeLayout itemBankRly;
    }
}
