/*
 * Collects the account holder name, card number and bank name for a new withdrawal card and
 * submits them through APIConnection. Each edit of the card number starts an HTTP lookup, and the
 * bank name it returns is handed through mHandler to the bank field. The watchers on all three
 * fields recompute whether the send button is enabled. Pressing send goes ahead only for a Chinese
 * name. The bankAdd reply arrives in setHandlerMessage, which on success posts the new BankInfo
 * and a CloseReplaceBankEven on EventBus and then finishes.
 */
package com.valnevan.xiaogong.activity.PhaseTwo;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.TextUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.BankInfo;
import com.valnevan.xiaogong.model.CloseReplaceBankEven;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加银行卡界面
 */
public class AddBankActivity extends BaseActivity
{
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.user_name_edt)
    EditText userNameEdt;
    @BindView(R.id.card_nums_edt)
    EditText cardNumsEdt;
    @BindView(R.id.open_account_edt)
    EditText openAccountEdt;
    @BindView(R.id.send_btn)
    Button sendBtn;
    /**
     * Bank name from the latest accepted lookup. The HTTP callback writes it and mHandler reads
     * it, so it only carries the value between them; the bank field holds what the user sees.
     */
    private String bankStr;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * activity. Any message, whatever its what value, copies bankStr into the bank field on that
     * thread rather than inside the lookup callback.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // openAccountEdt's watcher re-checks the send button as well; the call below repeats it.
            openAccountEdt.setText(bankStr);
            setSendBtnStyle();
        }
    };

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        // The button starts disabled: selected false gives the inactive look and clickable false
        // blocks taps, until setSendBtnStyle finds all three fields filled.
        sendBtn.setSelected(false);
        sendBtn.setClickable(false);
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

        // Only afterTextChanged does anything; TextWatcher requires the other two callbacks, and
        // they are left empty.
        userNameEdt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                setSendBtnStyle();
            }
        });

        cardNumsEdt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit of the card number sends a lookup with the whole current text,
                // partial numbers included. A reply whose msg is not "success", or that comes for a
                // number no longer in the field, changes nothing.
                // The button is re-checked at once, as the lookup may fail (the worker then types
                // the bank name).
                setSendBtnStyle();
                // The text is captured before the request so the reply can be matched against the
                // field when it arrives. Typing 6222 and then 62220 sends two lookups, and only a
                // reply for 62220 is used.
                final String card = cardNumsEdt.getText().toString();
                RequestParams params = new RequestParams("https://apicloud.mob.com/appstore/bank/card/query");
                params.addQueryStringParameter("key", "YOUR_MOB_APP_KEY");
                params.addQueryStringParameter("card", card);
                x.http().get(params, new Callback.CommonCallback<String>()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.optString("msg");
                            if ("success".equals(msg) && card.equals(cardNumsEdt.getText().toString()))
                            {
                                Log.i("GetMoneyActivity", jsonObject.toString());
                                JSONObject resultJson = jsonObject.optJSONObject("result");
                                bankStr = resultJson.optString("bank");
                                // The empty message carries no data; the handler reads bankStr at
                                // the moment it runs.
                                mHandler.sendEmptyMessage(0);

                            }
                        } catch (Throwable ex)
                        {
                            // Any failure while parsing the reply is rethrown unchanged out of
                            // onSuccess.
                            throw sneakyThrow(ex);
                        }
                    }

                    // onError, onCancelled and onFinished do nothing, because the button state was
                    // already set before the request went out.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback)
                    {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex)
                    {

                    }

                    @Override
                    public void onFinished()
                    {

                    }

                    // 原样重新抛出异常，不做包装
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
                    {
                        // The cast to T is unchecked and erased, so the original object is thrown
                        // whatever its type. The declared RuntimeException return type only lets
                        // the caller write throw.
                        throw (T) thrown;
                    }
                });
            }
        });

        // 开户银行可以手动填写（卡号查询失败时），填写后也要重新检查提交按钮
        openAccountEdt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                setSendBtnStyle();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the name is validated here, and TextUtil.isChinese decides what counts. A
                // name that fails shows a toast and nothing is sent.
                if (TextUtil.isChinese(userNameEdt.getText().toString()))
                {
                    sendData();
                } else
                {
                    ToastUtil.showToast(AddBankActivity.this, "请输入中文姓名");
                }
            }
        });
    }

    /**
     * Sends a person/bankAdd request with BaseApplication.personId and the three field values,
     * using the keys exactly as written. The result comes back through setHandlerMessage, not as a
     * return value.
     */
    private void sendData()
    {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "bankAdd");
        req.put("person_id", BaseApplication.personId);
        req.put("cridit_card", cardNumsEdt.getText().toString());
        req.put("acct_name", userNameEdt.getText().toString());
        req.put("bank_name", openAccountEdt.getText().toString());
        APIConnection.send(req);
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject)
    {
        // Replies other than person/bankAdd are ignored here.
        if (jsonObject.optString("obj").equals("person") && jsonObject.optString("act").equals("bankAdd"))
        {
            if (jsonObject.optString("status").equals("success"))
            {

                // The BankInfo is filled from the current field text rather than from the reply.
                BankInfo bankInfo = new BankInfo();
                bankInfo.setAcct_name(userNameEdt.getText().toString());
                bankInfo.setBank_name(openAccountEdt.getText().toString());
                bankInfo.setCridit_card(cardNumsEdt.getText().toString());
                // NewGetMoneyActivity's BankInfo subscriber makes this the current card and
                // reloads its list. The CloseReplaceBankEven then finishes ReplaceBankActivity, so
                // the user returns to the withdraw screen.
                EventBus.getDefault().post(bankInfo);
                EventBus.getDefault().post(new CloseReplaceBankEven());
                ToastUtil.showToast(this, "银行卡添加成功！");
                finish();
            } else
            {
                // On failure the server's ustr text is shown and the form stays open for another
                // try.
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }

    }


    /**
     * Enables the button only when name, card and bank are all non-empty. Nothing is trimmed, so
     * text made only of spaces counts as filled. For example, a filled name and card with an empty
     * bank leave the button disabled.
     */
    private void setSendBtnStyle()
    {
        if (!TextUtils.isEmpty(userNameEdt.getText().toString()) &&
                !TextUtils.isEmpty(cardNumsEdt.getText().toString()) &&
                !TextUtils.isEmpty(openAccountEdt.getText().toString()))
        {
            sendBtn.setSelected(true);
            sendBtn.setClickable(true);
        } else
        {
            sendBtn.setSelected(false);
            sendBtn.setClickable(false);
        }

    }

}
