/*
 * Shows a worker's list of uploaded image ids in a grid and submits it for review. contentsLists
 * is shared by every path: index 0 holds an "add" placeholder, and later entries are file ids. Ids
 * come from the server through the "get" request sent at start and from photo uploads over xUtils
 * HTTP after an image pick. EventBus delete events remove ids, and the upload button sends entries
 * 1 onward as "set". setHandlerMessage rebuilds the list from each "discounts" reply and maps the
 * review status to the button's text and state.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONArray;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.DiscountAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.AddDiscountBean;
import com.valnevan.xiaogong.model.DeleteDiscountBean;
import com.valnevan.xiaogong.model.DiscountResult;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DiscountActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.upload_btn)
    Button upLoadBtn;
    private DiscountAdapter discountAdapter;
    /**
     * Index 0 is the "add" placeholder added in initData; every loop over real ids starts at 1 so
     * the placeholder is neither sent nor removed.
     */
    private List<String> contentsLists = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        discountAdapter = new DiscountAdapter(this);
        mGridView.setAdapter(discountAdapter);
        // The button starts selected and clickable; only an "audit" status from the server turns
        // it off.
        upLoadBtn.setSelected(true);
        upLoadBtn.setClickable(true);
    }

    @Override
    protected void initData() {
        // The placeholder must be in place before any reply arrives, because the reply handler
        // keeps only what sits before index 1.
        contentsLists.add(0, "add");
        getData("get");
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData("set");
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject msg) {
        if (msg.optString("obj").equals("worker") && msg.optString("act").equals("discounts")) {
            if (msg.optString("status").equals("success")) {
                // The "result" field is itself a JSON string, so it is parsed a second time with
                // Gson into DiscountResult.
                DiscountResult discountResult = new Gson().fromJson(msg.optString("result"), DiscountResult.class);
                if (discountResult != null && discountResult.getContents() != null) {
                    // The set reply carries the whole list again: keep only the placeholder first.
                    contentsLists.subList(1, contentsLists.size()).clear();
                    contentsLists.addAll(discountResult.getContents());
                    String status = discountResult.getStatus();
                    // Only these three statuses change the button; any other status leaves its
                    // text and state as before, though the adapter still receives it.
                    if ("audit".equals(status)) {
                        upLoadBtn.setText("审核中");
                        upLoadBtn.setSelected(false);
                        upLoadBtn.setClickable(false);
                    } else if ("pass".equals(status)) {
                        upLoadBtn.setText("恭喜，审核已通过");
                        upLoadBtn.setSelected(true);
                        upLoadBtn.setClickable(true);
                    } else if ("reject".equals(status)) {
                        upLoadBtn.setText("审核失败，重新提交");
                        upLoadBtn.setSelected(true);
                        upLoadBtn.setClickable(true);
                    }
                    discountAdapter.setStatus(status);
                    discountAdapter.notifyDataSetChanged(contentsLists);
                }
            } else
                ToastUtil.showToast(this, msg.optString("ustr"));
        }
    }

    @Subscribe
    public void onEventMainThread(AddDiscountBean addDiscountBean) {
        if (addDiscountBean != null) {
            // The size counts the placeholder too: with 6 ids the size is 7 and the dialog is
            // refused, while with 5 ids the size is 6 and one more is allowed.
            if (contentsLists != null && contentsLists.size() > 6) {
                ToastUtil.showToast(this, "最多仅可上传6张经典案例");
            } else {
                showChangeHeadDialog();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(DeleteDiscountBean deleteDiscountBean) {
        if (deleteDiscountBean != null) {
            // Walks backwards so a removal never shifts an index not yet visited, and stops before
            // 0 so the placeholder stays; every copy of the id is removed.
            for (int i = contentsLists.size() - 1; i > 0; i--) {
                if (contentsLists.get(i).equals(deleteDiscountBean.getDiscountId())) {
                    contentsLists.remove(i);
                }
            }
            if (discountAdapter != null) {
                discountAdapter.notifyDataSetChanged(contentsLists);
            }
        }
    }

    private void getData(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("obj", "worker");
        params.put("act", "discounts");
        params.put("person_id", BaseApplication.personId);
        params.put("do_type", type);
        // Only "set" carries contents; "get" sends just obj, act, person_id and do_type.
        if ("set".equals(type)) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < contentsLists.size(); i++) {
                // Skips the placeholder: a list of [add, a, b] sends [a, b].
                if (i > 0)
                    jsonArray.put(contentsLists.get(i));
            }
            params.put("contents", jsonArray);
        }
        APIConnection.send(params);
    }

    /*
     * 上传文件
     */
    private void uploadPhoto(String filePath) {
        // BaseApplication.upload_to is the request URL; the file goes in the multipart body as
        // local_file, with proj alongside.
        RequestParams params = new RequestParams(BaseApplication.upload_to);
        //加入文件
        File file = new File(filePath);
        params.addBodyParameter("local_file", file);
        params.addBodyParameter("proj", BaseApplication.proj);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String fid = jsonObject.optString("fid");
                    // The new id is only added locally here; the server sees it once the button
                    // sends "set".
                    contentsLists.add(fid);
                    if (discountAdapter != null) {
                        discountAdapter.notifyDataSetChanged(contentsLists);
                    }
                    upLoadBtn.setSelected(true);
                    upLoadBtn.setClickable(true);
                } catch (Exception ex) {
                    // A reply that cannot be parsed as JSON is rethrown unchecked out of the
                    // callback instead of being handled.
                    throw sneakyThrow(ex);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(DiscountActivity.this, "图片上传失败了");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            // Rethrows the exception unchanged, even if it is checked
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                String realPath = uri.toString().replace("file://", "");
                uploadPhoto(realPath);
            }
        }
    }
}
