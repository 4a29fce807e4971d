/*
 * First step of the proof upload: it shows a page whose upload button opens
 * UploadProveTwoActivity, where the photos are chosen and sent, and the back icon closes it. The
 * intent carries no extras, so the next screen runs in registration mode, not in modify-info mode.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 上传身份证明（第一步）：上传按钮进入上传资质证明页
 */
public class UploadProveOneActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.upload_btn)
    Button uploadBtn;           //上传

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_upload_prove_one);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page stays on the back stack, so backing out of the second step returns
                // here.
                startActivity(new Intent(UploadProveOneActivity.this, UploadProveTwoActivity.class));
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }
}
