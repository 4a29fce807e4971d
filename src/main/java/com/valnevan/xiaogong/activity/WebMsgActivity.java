/*
 * Opens the link passed in the url extra inside this screen's WebView. The back icon closes the
 * screen, and no server reply is handled.
 */
package com.valnevan.xiaogong.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;

/**
 * 消息详情：系统消息的链接（extra "url"）在页面内的WebView中打开。
 */
public class WebMsgActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_msg);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // 页面内的链接仍在本页打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is missing, and isEmpty covers both null and
        // "".
        String url = getIntent().getStringExtra("url");
        // An absent or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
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

    /**
     * Nothing is requested from the server here, so replies are ignored.
     */
    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
    }
}
