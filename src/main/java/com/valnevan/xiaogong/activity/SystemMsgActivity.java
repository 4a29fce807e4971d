/*
 * Paged list of system messages with pull-to-refresh at both ends. Pulling down resets currentPage
 * to 0 and pulling up advances it; either way getData sends a request for that page through
 * APIConnection, and the reply arrives in setHandlerMessage. The handler replaces the list for
 * page 0 or appends for later pages, passes it to the adapter, and steps currentPage back once it
 * passes the server's total page count. The request and the reply share currentPage, and the
 * handler reads it when the reply arrives.
 */
package com.valnevan.xiaogong.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.SystemMsgAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.SystemMsgResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;

    /**
     * Backing list for the adapter: on page 0 it is replaced by the result's own list, and on
     * later pages it is grown in place.
     */
    private List<SystemMsgResult.SystemMsgInfo> msgInfos = new ArrayList<>();
    private SystemMsgAdapter systemMsgAdapter;
    private SystemMsgResult systemMsgResult;
    /**
     * Zero-based page to request; the pull actions change it before getData runs.
     */
    private int currentPage = 0;
    /**
     * Last page count reported by the server; it stays 0 until a reply carries a non-empty value.
     */
    private long totalPage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // BOTH enables pull-down refresh and pull-up loading; the labels below apply only to the
        // end (pull-up) layout.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false,true).setReleaseLabel("放开以刷新...");

        systemMsgAdapter = new SystemMsgAdapter(this);
        pullToRefreshListView.setAdapter(systemMsgAdapter);

        getData();
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);

        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Only worker/sysMsg replies belong to this screen; all others are ignored.
        if(jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("sysMsg")){
            if(pullToRefreshListView != null){
                // Ends the spinner on success and failure alike, so the list does not stay stuck
                // in the refreshing state.
                pullToRefreshListView.onRefreshComplete();
            }
            if(jsonObject.optString("status").equals("success")){
                // Parses the whole reply object into SystemMsgResult.
                systemMsgResult = new Gson().fromJson(jsonObject.toString(),SystemMsgResult.class);
                if(systemMsgResult != null){
                    if(currentPage == 0){
                        msgInfos = systemMsgResult.getMsgInfos();
                    }else{
                        msgInfos.addAll(systemMsgResult.getMsgInfos());
                    }
                    systemMsgAdapter.notifyDataSetChanged(msgInfos);
                    if(!TextUtils.isEmpty(systemMsgResult.getTotalPage())){
                        totalPage = Long.parseLong(systemMsgResult.getTotalPage());
                    }
                    // Example: with totalPage 2, a pull-up to page 3 gives 3 > 2, so currentPage
                    // goes back to 2 after that page's items were appended, and the next pull-up
                    // asks for page 3 again. The > 0 guard keeps the page from going negative.
                    if(currentPage > totalPage){
                        if(currentPage>0){
                            currentPage--;
                        }
                        ToastUtil.showToast(this,"已无更多数据");
                    }
                }
            }else{
                // Shows the server-supplied message text.
                ToastUtil.showToast(this,jsonObject.optString("ustr"));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request, so the reply handler sees a non-zero page and appends
        // rather than replaces.
        currentPage++;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private void getData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "sysMsg");
        req.put("person_id", BaseApplication.personId);
        // Zero-based, taken from currentPage at the moment of the call.
        req.put("page_num", currentPage);
        APIConnection.send(req);
    }
}
