/*
 * Completed-orders page built on BaseHandlerLinearLayout. initView inflates the layout and binds
 * the pull-to-refresh list with ButterKnife, and initData sets the list to pull both ways with
 * text labels on its pull-up end.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseHandlerLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Description : 已完成订单页面
 */
public class FinishOrderView extends BaseHandlerLinearLayout {
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;

    public FinishOrderView(Context context) {
        super(context);
    }

    public FinishOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_finish_layout, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Mode.BOTH allows pulling from the top and from the bottom of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // getLoadingLayoutProxy(false, true) selects only the end layout, so these labels apply to
        // pulling up and the pull-down header keeps the labels it already has.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }
}
