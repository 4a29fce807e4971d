package com.valnevan.xiaogong.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.msg_tv)
    TextView msgTv;             //协议内容

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        msgTv.setText(R.string.account_protocol_text);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }
}
