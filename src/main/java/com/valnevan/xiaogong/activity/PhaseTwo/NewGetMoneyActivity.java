/*
 * Withdraws money to a chosen bank card. The balance, minimum and maximum arrive as intent extras.
 * The card list is requested with person/bankList, and its reply in setHandlerMessage fills the
 * static bankInfoLists and shows the first card unless a card was already picked. Picking a card
 * in ReplaceBankActivity, or adding one in AddBankActivity, posts a BankInfo that
 * onEventMainThread makes current before the list is reloaded. Both withdraw paths check the
 * amount against the bounds before sendData issues worker/exchange, whose reply shows a toast and,
 * on success, finishes the screen.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.BankInfo;
import com.valnevan.xiaogong.model.GetBankResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新版提现界面
 */
public class NewGetMoneyActivity extends BaseActivity
{
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.left_money_tv)
    TextView moneyTv;
    @BindView(R.id.bank_tv)
    TextView bankTv;
    @BindView(R.id.replace_bank)
    RelativeLayout replaceBank;
    @BindView(R.id.get_all_money_tv)
    TextView getAllMoneyTv;
    @BindView(R.id.input_money_edt)
    EditText getMoenyEdt;
    @BindView(R.id.get_money_btn)
    Button getMoneyBtn;
    /**
     * The bounds and the balance are kept as the strings from the intent and parsed at each check;
     * a missing extra leaves the field null.
     */
    private String minMoney;
    private BankInfo currentBankInfo;
    /**
     * Static so ReplaceBankActivity can read and index the same list this screen last received.
     * Each successful bankList reply replaces it rather than adding to it.
     */
    public static List<BankInfo> bankInfoLists = new ArrayList<>();
    private String maxMoney;
    /**
     * Set once a card arrives by event and never cleared, so later list reloads keep that card
     * instead of switching back to the first one.
     */
    private boolean isReplaceBank;
    private String leftMoney;
    private GetBankResult getBankResult;

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_new_get_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {
        // Gives a numeric keyboard with a decimal point. A lone "." can still be typed, and the
        // withdraw button treats it as empty.
        getMoenyEdt.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected void initData()
    {
        // Each extra is optional. When one is absent, its label or hint keeps the layout's text
        // and the matching field stays null.
        if (getIntent().hasExtra("leftMoney"))
        {
            leftMoney = getIntent().getStringExtra("leftMoney");
            moneyTv.setText("当前余额：" + leftMoney);
        }
        if (getIntent().hasExtra("minMoney"))
        {
            minMoney = getIntent().getStringExtra("minMoney");
            getMoenyEdt.setHint("至少提现" + minMoney + "元");
        }
        if (getIntent().hasExtra("maxMoney"))
        {
            maxMoney = getIntent().getStringExtra("maxMoney");
        }
        getData();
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

        replaceBank.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(NewGetMoneyActivity.this, ReplaceBankActivity.class));
            }
        });

        getAllMoneyTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // setHandlerMessage writes this placeholder when the list comes back empty, and
                // both buttons use it as the no-card test.
                if ("添加到账银行卡".equals(bankTv.getText().toString()))
                {
                    ToastUtil.showToast(NewGetMoneyActivity.this, "当前未选择到账银行卡");
                } else
                {

                    // Withdraw-all needs both leftMoney and maxMoney; minMoney is checked when
                    // present, as on the withdraw button. For example, a balance of "80.5" with a
                    // max of "50" shows the limit toast, while a balance of "30" sends 30.
                    if (!TextUtils.isEmpty(leftMoney) && !TextUtils.isEmpty(maxMoney))
                    {

                        if (!TextUtils.isEmpty(minMoney) && Double.parseDouble(leftMoney) < Double.parseDouble(minMoney))
                        {
                            ToastUtil.showToast(NewGetMoneyActivity.this, "至少提现" + minMoney + "元,请重新输入");
                        } else if (Double.parseDouble(leftMoney) > Double.parseDouble(maxMoney))
                        {
                            ToastUtil.showToast(NewGetMoneyActivity.this, "每日提现金额不得大于" + maxMoney + "元,请重新输入");
                        } else
                        {
                            // The amount is written into the field first because sendData reads
                            // the money from it.
                            getMoenyEdt.setText(leftMoney);
                            sendData();
                        }
                    } else
                    {
                        ToastUtil.showToast(NewGetMoneyActivity.this, "数据有误，请联系客服");
                    }
                }
            }
        });

        getMoneyBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in order: card chosen, amount non-empty (a lone point counts as
                // empty), not below minMoney, not above maxMoney. The bounds compare as float and
                // are skipped when missing. For example, a min of "10" and an input of "9.5" shows
                // the minimum toast.
                if ("添加到账银行卡".equals(bankTv.getText().toString()))
                {
                    ToastUtil.showToast(NewGetMoneyActivity.this, "当前未选择到账银行卡");
                } else if (TextUtils.isEmpty(getMoenyEdt.getText().toString()) || ".".equals(getMoenyEdt.getText().toString()))
                {
                    ToastUtil.showToast(NewGetMoneyActivity.this, "请输入提现金额");
                } else if (!TextUtils.isEmpty(minMoney) && Float.parseFloat(getMoenyEdt.getText().toString()) < Float.parseFloat(minMoney))
                {
                    ToastUtil.showToast(NewGetMoneyActivity.this, "至少提现" + minMoney + "元,请重新输入");

                } else if (!TextUtils.isEmpty(maxMoney) && Float.parseFloat(getMoenyEdt.getText().toString()) > Float.parseFloat(maxMoney))
                {
                    ToastUtil.showToast(NewGetMoneyActivity.this, "每日提现金额不得大于" + maxMoney + "元,请重新输入");

                } else
                {

                    sendData();
                }

            }
        });
    }

    /**
     * Receives each BankInfo posted on the default EventBus, whether from a tap in
     * ReplaceBankActivity's list or from AddBankActivity's success.
     */
    @Subscribe
    public void onEventMainThread(BankInfo replaceBankInfo)
    {
        if (replaceBankInfo != null)
        {
            isReplaceBank = true;
            setCurrentBankInfo(replaceBankInfo);
            // The list is reloaded so a card just added appears in bankInfoLists. Because
            // isReplaceBank is set, the reply does not overwrite the card chosen here.
            getData();
        }
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject)
    {
        // Two replies are handled, worker/exchange for the withdrawal and person/bankList for the
        // cards; any other reply is ignored.
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("exchange"))
        {
            if (jsonObject.optString("status").equals("success"))
            {
                ToastUtil.showToast(this, "提现订单已提交，金额将在后转账至银行卡，请注意查收！");
                finish();
            } else
            {
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        } else if (jsonObject.optString("obj").equals("person") && jsonObject.optString("act").equals("bankList"))
        {
            if (jsonObject.optString("status").equals("success"))
            {
                // Gson parses the whole reply into GetBankResult, and its bank list replaces
                // bankInfoLists, possibly with null.
                getBankResult = new Gson().fromJson(jsonObject.toString(), GetBankResult.class);
                if (getBankResult != null)
                {
                    bankInfoLists = getBankResult.getBankList();
                    // A null or empty list sets the add-card placeholder, which both buttons read
                    // as no card chosen.
                    if (bankInfoLists != null && bankInfoLists.size() > 0)
                    {
                        if (!isReplaceBank)
                        {
                            setCurrentBankInfo(bankInfoLists.get(0));
                        }
                    } else
                    {
                        bankTv.setText("添加到账银行卡");
                    }
                }
            } else
            {
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }

    }

    private void setCurrentBankInfo(BankInfo bankInfo)
    {
        if (bankInfo != null)
        {
            currentBankInfo = bankInfo;
            // Shows the bank name and the last four characters of the card in brackets; a card
            // ending 1234 shows the name followed by (1234). The card string needs at least four
            // characters.
            bankTv.setText(bankInfo.getBank_name() + "(" + bankInfo.getCridit_card().substring(bankInfo.getCridit_card().length() - 4, bankInfo.getCridit_card().length()) + ")");
        }
    }

    /**
     * 获取银行卡列表
     */
    private void getData()
    {
        // The answer arrives later in setHandlerMessage, so the label changes only after the
        // reply.
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "bankList");
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }


    private void sendData()
    {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "exchange");
        req.put("person_id", BaseApplication.personId);
        // Without a current card, only obj, act, person_id and money are sent.
        if (currentBankInfo != null)
        {
            req.put("cridit_card", currentBankInfo.getCridit_card());
            req.put("acct_name", currentBankInfo.getAcct_name());
            req.put("bank_name", currentBankInfo.getBank_name());
        }
        // The money is sent as the field text as typed, such as "12.50", not as a parsed number.
        req.put("money", getMoenyEdt.getText().toString());
        APIConnection.send(req);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
