/*
 * Fills a static about screen with a fixed app name and the version held in
 * BaseApplication.version, and closes it from the back icon. Work follows the BaseActivity hooks:
 * layout and field binding come first, then the text, then the listener. No request is sent, so
 * the reply hook has nothing to handle.
 */
package com.valnevan.xiaogong.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
        // The annotated fields stay null until this call, so initData and initListener depend on
        // it having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        appNameTv.setText("小工");
        // A null version would appear as the word null, because string concatenation turns null
        // into that text.
        versionTv.setText("版本号：" + BaseApplication.version);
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
