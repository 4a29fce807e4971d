/*
 * Service desk screen: initData shows the fixed desk number, and tapping its row opens the dialer
 * with that number. The back icon closes the screen. No request is sent, so setHandlerMessage has
 * nothing to handle.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 服务中心：显示客服电话，点击拨打（与订单页面拨打顾客电话相同，只打开拨号界面）。
 */
public class ServiceCenterActivity extends BaseActivity {
    //客服电话（服务台）
    private static final String SERVICE_PHONE = "400-000-0000";

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.service_phone_tv)
    TextView servicePhoneTv;
    @BindView(R.id.call_service_ly)
    LinearLayout callServiceLy;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_service_center);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The number comes from the constant, so changing SERVICE_PHONE changes both the label and
        // the dialled number.
        servicePhoneTv.setText(SERVICE_PHONE);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        callServiceLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL needs no call permission; the user still has to press call in the
                // dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: prefix lets the dialer read the number out of the Uri.
                Uri data = Uri.parse("tel:" + SERVICE_PHONE);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty because this screen sends no request whose reply it would read.
     */
    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
    }
}
