package com.valnevan.xiaogong.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;

/**
 * 接收服务器消息的LinearLayout基类（订单列表的各个页面）。
 * Every constructor runs initView, initData and initListener in that order. The view receives the
 * server's messages through setHandlerMessage while it is attached to a window; it already listens
 * from construction on, so the reply to a request sent by initData is not lost before the view is
 * attached, and it stops when it is detached.
 */
public abstract class BaseHandlerLinearLayout extends LinearLayout {

    protected Context mContext;

    /**
     * Created on the thread that builds the view (the main thread), so messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof JSONObject) {
                setHandlerMessage((JSONObject) msg.obj);
            }
        }
    };

    public BaseHandlerLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseHandlerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseHandlerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        APIConnection.registerHandler(mHandler);
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 处理服务器消息
     *
     * @param jsonObject 服务器发来的消息
     */
    protected abstract void setHandlerMessage(JSONObject jsonObject);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        APIConnection.registerHandler(mHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        APIConnection.unregisterHandler(mHandler);
    }
}
