/*
 * Lets the worker pick and upload two ID card photos and any number of job proof photos, then
 * submits their file ids with the worker/userEdit request. Tapping a card image, or adding a
 * proof, records the wanted slot in uploadType and opens the image chooser. onActivityResult
 * passes the picked path to uploadPhoto, which posts it to the upload server and stores the
 * returned fid in the static Contacts fields. Adding and deleting proofs arrive as
 * UploadJobProveBean and DeleteProveBean events. The server reply comes back through
 * setHandlerMessage, which on success either opens the main screen or just closes this one.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONArray;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.adapter.CardProveAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.DeleteProveBean;
import com.valnevan.xiaogong.model.SkillsSelectedInfo;
import com.valnevan.xiaogong.model.UploadJobProveBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上传资质证明：身份证正反面照片（Contacts.cardOneFid、cardTwoFid）和职业证明照片（Contacts.jobFid），
 * 图片经选择后上传到文件服务器。注册时提交全部资料（worker/userEdit）后进入首页；从个人资料页进入
 * （isModifyInfo）时只提交证明，成功后关闭；资料审核中（checkStatus为audit）时不能修改。
 */
public class UploadProveTwoActivity extends BaseActivity {

    /**
     * Slot codes passed to uploadPhoto; there, any value other than the two card codes is treated
     * as a job proof.
     */
    private static final int UPLOAD_CARD_ONE = 1;      //身份证正面
    private static final int UPLOAD_CARD_TWO = 2;      //身份证反面
    private static final int UPLOAD_JOB_PROVE = 3;     //职业证明

    @BindView(R.id.back_ico)
    ImageView backIco;              //返回键
    @BindView(R.id.card_one_img)
    ImageView cardOneImg;           //身份证正面
    @BindView(R.id.card_two_img)
    ImageView cardTwoImg;           //身份证反面
    @BindView(R.id.job_prove_grid)
    GridView jobProveGrid;          //职业证明
    @BindView(R.id.submit_tv)
    TextView submitTv;              //提交

    private CardProveAdapter cardProveAdapter;
    /**
     * Set when the string extra "isModifyInfo" equals "true"; in that mode only the proof fields
     * are submitted.
     */
    private boolean isModifyInfo = false;   //从个人资料页进入
    /**
     * While this is true every change is refused with a toast, and the grid shows no add cell.
     */
    private boolean isAudit = false;        //审核中，不能修改
    /**
     * Remembered across the chooser because onActivityResult only receives
     * REQUEST_CODE_PICK_IMAGE, not the slot.
     */
    private int uploadType;                 //正在选择的图片

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_upload_prove_two);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        cardProveAdapter = new CardProveAdapter(this);
        jobProveGrid.setAdapter(cardProveAdapter);
    }

    @Override
    protected void initData() {
        if ("true".equals(getIntent().getStringExtra("isModifyInfo"))) {
            isModifyInfo = true;
            submitTv.setText("提交修改");
        }
        // Checked after the modify flag, so its button text replaces "提交修改" when both flags apply.
        if ("audit".equals(getIntent().getStringExtra("checkStatus"))) {
            isAudit = true;
            submitTv.setText("资料审核中");
        }
        // The button is shown as selected only when not under audit.
        submitTv.setSelected(!isAudit);
        // Created when null so that showJobProve, the delete handler and the submit check can all
        // use the list.
        if (Contacts.jobFid == null) {
            Contacts.jobFid = new ArrayList<>();
        }
        showCard(Contacts.cardOneFid, cardOneImg);
        showCard(Contacts.cardTwoFid, cardTwoImg);
        showJobProve();
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cardOneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(UPLOAD_CARD_ONE);
            }
        });
        cardTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(UPLOAD_CARD_TWO);
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first missing item; the proof list
                // must hold at least one fid.
                if (isAudit) {
                    ToastUtil.showToast(UploadProveTwoActivity.this, "资料审核中，暂不能修改");
                } else if (TextUtils.isEmpty(Contacts.cardOneFid)) {
                    ToastUtil.showToast(UploadProveTwoActivity.this, "请上传身份证正面照片");
                } else if (TextUtils.isEmpty(Contacts.cardTwoFid)) {
                    ToastUtil.showToast(UploadProveTwoActivity.this, "请上传身份证反面照片");
                } else if (Contacts.jobFid.isEmpty()) {
                    ToastUtil.showToast(UploadProveTwoActivity.this, "请上传职业证明");
                } else {
                    sendData();
                }
            }
        });
    }

    /**
     * 添加职业证明
     */
    @Subscribe
    public void onEventMainThread(UploadJobProveBean uploadJobProveBean) {
        selectImage(UPLOAD_JOB_PROVE);
    }

    /**
     * 删除职业证明
     */
    @Subscribe
    public void onEventMainThread(DeleteProveBean deleteProveBean) {
        if (isAudit) {
            ToastUtil.showToast(this, "资料审核中，暂不能修改");
        } else if (deleteProveBean != null && Contacts.jobFid.remove(deleteProveBean.getImageFid())) {
            showJobProve();
        }
    }

    private void selectImage(int type) {
        if (isAudit) {
            ToastUtil.showToast(this, "资料审核中，暂不能修改");
        } else {
            // Must be set before the chooser opens, because the result handler reads it.
            uploadType = type;
            showChangeHeadDialog();
        }
    }

    private void showCard(String fid, ImageView imageView) {
        if (!TextUtils.isEmpty(fid)) {
            // The image URL is BaseApplication.IMAGE_URL followed directly by the fid; an empty
            // fid leaves the view unchanged.
            Glide.with(this).load(BaseApplication.IMAGE_URL + fid).into(imageView);
        }
    }

    /**
     * 职业证明列表，最后一格为添加（审核中没有）
     */
    private void showJobProve() {
        // Copying the list keeps the "add" marker out of Contacts.jobFid; for example, two fids
        // give three cells, or only two under audit.
        List<String> images = new ArrayList<>(Contacts.jobFid);
        if (!isAudit) {
            images.add("add");
        }
        cardProveAdapter.notifyDataSetChanged(images);
    }

    /**
     * 提交资料：注册时提交全部资料，修改时只提交证明
     */
    private void sendData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "userEdit");
        req.put("person_id", BaseApplication.personId);
        JSONArray cardList = new JSONArray();
        // The front side goes first, then the back.
        cardList.put(Contacts.cardOneFid);
        cardList.put(Contacts.cardTwoFid);
        req.put("id_fids", cardList);
        JSONArray jobList = new JSONArray();
        for (String fid : Contacts.jobFid) {
            jobList.put(fid);
        }
        req.put("job_fid", jobList);
        // Registration sends the personal data and skills gathered on the earlier screens; modify
        // mode leaves them out.
        if (!isModifyInfo) {
            req.put("real_name", Contacts.name);
            req.put("ID", Contacts.cardNums);
            req.put("province", Contacts.province);
            req.put("city", Contacts.city);
            // If building the skill list fails, the error is printed and the request is still
            // sent, without tag_info.
            try {
                JSONArray tagInfos = new JSONArray();
                // Each selected top-level tag becomes one object, with lv1_tid and an array of its
                // second-level ids in lv2_tid.
                for (SkillsSelectedInfo skillsSelectedInfo : Contacts.skillsSelectedInfoList) {
                    JSONObject skillsInfo = new JSONObject();
                    skillsInfo.put("lv1_tid", skillsSelectedInfo.getTagId());
                    JSONArray skillsList = new JSONArray();
                    for (String skillId : skillsSelectedInfo.getSkillsList()) {
                        skillsList.put(skillId);
                    }
                    skillsInfo.put("lv2_tid", skillsList);
                    tagInfos.put(skillsInfo);
                }
                req.put("tag_info", tagInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reply is not returned here; it arrives later in setHandlerMessage.
        APIConnection.send(req);
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Only the worker/userEdit reply is handled, and it is ignored while the activity is
        // paused.
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("userEdit") && !isPause) {
            if ("success".equals(jsonObject.optString("status"))) {
                ToastUtil.showToast(this, "资料已提交，请等待审核");
                if (!isModifyInfo) {
                    //注册完成，进入首页
                    Contacts.ID = Contacts.cardNums;
                    Intent intent = new Intent(this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the registration screens from the
                    // stack, so pressing back on the main screen does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            } else {
                // On failure the server's ustr text is shown and the screen stays open for another
                // try.
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }
    }

    /*
     * 上传图片，回复中的fid按正在选择的图片记下
     */
    private void uploadPhoto(String path, final int type) {
        // Posts a multipart form with the file and BaseApplication.proj to the upload address
        // through xUtils.
        RequestParams params = new RequestParams(BaseApplication.upload_to);
        params.addBodyParameter("local_file", new File(path));
        params.addBodyParameter("proj", BaseApplication.proj);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stays empty when the reply is not JSON or has no fid, and both cases end in the
                // failure toast.
                String fid = "";
                try {
                    fid = new JSONObject(result).optString("fid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(fid)) {
                    ToastUtil.showToast(UploadProveTwoActivity.this, "图片上传失败了");
                } else if (type == UPLOAD_CARD_ONE) {
                    Contacts.cardOneFid = fid;
                    showCard(fid, cardOneImg);
                } else if (type == UPLOAD_CARD_TWO) {
                    Contacts.cardTwoFid = fid;
                    showCard(fid, cardTwoImg);
                } else {
                    // Proofs are appended, so the grid keeps them in upload order.
                    Contacts.jobFid.add(fid);
                    showJobProve();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(UploadProveTwoActivity.this, "图片上传失败了");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for this request code that returns a URI is uploaded; cancelling
        // leaves everything unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            uploadPhoto(uri.toString().replace("file://", ""), uploadType);
        }
        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
