/*
 * Lists the withdrawal cards held in NewGetMoneyActivity.bankInfoLists, with an add-card footer
 * below them. Tapping a card posts that BankInfo on EventBus and finishes. Tapping the footer
 * opens AddBankActivity, and its CloseReplaceBankEven on success also finishes this screen. The
 * list is read once, in initData, and is not reloaded while the screen is open.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.ReplaceBankAdapter;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.CloseReplaceBankEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的提现银行卡界面
 */
public class ReplaceBankActivity extends BaseActivity
{
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.back_ico)
    ImageView backIco;
    private ReplaceBankAdapter replaceBankAdapter;



    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_replace_bank);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        replaceBankAdapter = new ReplaceBankAdapter(this);
        listView.setAdapter(replaceBankAdapter);
    }

    @Override
    protected void initData()
    {
        View addBankView = LayoutInflater.from(this).inflate(R.layout.layout_add_bank, null);
        addBankView.findViewById(R.id.add_bank_rly).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ReplaceBankActivity.this,AddBankActivity.class));
            }
        });
        // The footer sits after all the cards; its tap is handled by the listener set on
        // add_bank_rly.
        listView.addFooterView(addBankView);

        if(NewGetMoneyActivity.bankInfoLists != null)
        {
            replaceBankAdapter.notifyDataSetChanged(NewGetMoneyActivity.bankInfoLists);
        }

    }

    @Override
    protected void initListener()
    {
        backIco.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list has no header, so position indexes bankInfoLists directly and matches
                // the adapter's card rows. The BankInfo goes to NewGetMoneyActivity's subscriber.
                EventBus.getDefault().post(NewGetMoneyActivity.bankInfoLists.get(position));
                finish();
            }
        });
    }

    /**
     * No server replies are handled on this screen.
     */
    @Override
    protected void setHandlerMessage(JSONObject jsonObject)
    {

    }

    @Subscribe
    public void onEventMainThread(CloseReplaceBankEven closeReplaceBankEven)
    {
        finish();
    }



}
