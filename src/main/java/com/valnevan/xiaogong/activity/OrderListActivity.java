/*
 * Keeps two tab labels and a two-page ViewPager in step. Tapping a label moves the pager with
 * setCurrentItem, and every page change, whether from a tap or a swipe, calls setTab to mark the
 * matching label. The pages are views built once in initView and handed to ViewPagerAdapter in tab
 * order. This activity sends no requests of its own.
 */
package com.valnevan.xiaogong.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.ViewPagerAdapter;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.view.EndOrderView;
import com.valnevan.xiaogong.view.WaitFinishOrderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：待完成（WaitFinishOrderView）与已结束（EndOrderView）两页，点标签或左右滑动切换。
 * Each page asks worker/orderCenter for its own order_status and handles the replies itself.
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.wait_order_tv)
    TextView waitOrderTv;
    @BindView(R.id.end_order_tv)
    TextView endOrderTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The list order fixes the index each label uses: 0 for the waiting-orders view and 1 for
        // the ended-orders view.
        List<View> views = new ArrayList<>();
        views.add(new WaitFinishOrderView(this));
        views.add(new EndOrderView(this));
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }

    @Override
    protected void initData() {
        // No page change has happened yet, so the first label is marked here directly.
        setTab(0);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        waitOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        endOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and label taps both end up here, so the tap handlers never set the labels
                // themselves.
                setTab(position);
            }
        });
    }

    /**
     * 选中的标签高亮
     */
    private void setTab(int position) {
        // Any position other than 0 or 1 selects neither label; with two pages only 0 and 1 occur.
        waitOrderTv.setSelected(position == 0);
        endOrderTv.setSelected(position == 1);
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // 两个页面各自处理worker/orderCenter的回复
    }
}
