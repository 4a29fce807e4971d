/*
 * Shows and edits the signed-in worker's profile. Each onResume sends a worker/uinfoGet request
 * through APIConnection. setHandlerMessage gets the reply, fills the views, and copies the card
 * fids, job fid and skills into static fields of Contacts that other screens share. Saving sends
 * worker/userEdit, built from the uploaded head fid, the age field and those Contacts values, and
 * the screen closes when that reply succeeds while it is not paused. A head image goes through a
 * separate HTTP upload, and the fid it returns is kept for the next save.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONArray;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.login.SelectSkillsActivity;
import com.valnevan.xiaogong.activity.login.UploadProveTwoActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.PersonInfoResult;
import com.valnevan.xiaogong.model.SetSkillsBean;
import com.valnevan.xiaogong.model.SkillsSelectedInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPersonInfoActivity extends BaseActivity{

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.main_title_right)
    TextView mainTitleRight;

    @BindView(R.id.person_ico_rly)
    RelativeLayout personIcoRly;
    @BindView(R.id.user_ico)
    ImageView userIco;
    @BindView(R.id.person_name_tv)
    TextView userNameTv;
    @BindView(R.id.person_phone_rly)
    RelativeLayout personPhoneRly;
    @BindView(R.id.person_phone_tv)
    TextView personPhoneTv;
    @BindView(R.id.person_nums_tv)
    TextView personNumsTv;
    @BindView(R.id.person_age_tv)
    EditText personAgeTv;
    @BindView(R.id.person_skills_rly)
    RelativeLayout personSkillsRly;
    @BindView(R.id.person_skills_tv)
    TextView personSkillsTv;
    @BindView(R.id.person_address_tv)
    TextView personAddressTv;
    @BindView(R.id.person_check_tv)
    TextView personCheckTv;
    @BindView(R.id.person_check_rly)
    RelativeLayout personCheckRly;

    /**
     * Fid returned by the head image upload; it stays null until an upload succeeds, and sendData
     * leaves head_fid out while it is empty.
     */
    private String headFid;
    /**
     * Profile from the last successful uinfoGet reply; it is null until then, which the click
     * handlers check.
     */
    private PersonInfoResult personInfoResult;
    private String path = "";

    /**
     * Skills from the last uinfoGet reply, kept so a SetSkillsBean event can put them back into
     * the shared Contacts list.
     */
    private List<SkillsSelectedInfo> currentSkillsSelectedLists = new ArrayList<>();

    /**
     * Set only by a head image upload. While false and the age field still shows the loaded work
     * age, the title-right button closes the screen without sending.
     */
    private boolean hasModify = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Empties the shared skills list when the screen is created, so nothing from an earlier
        // screen is sent before uinfoGet refills it.
        Contacts.skillsSelectedInfoList.clear();
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        personCheckRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before uinfoGet's reply there is no profile to go on with.
                if (personInfoResult == null) {
                    return;
                }
                Intent intent = new Intent(ModifyPersonInfoActivity.this, UploadProveTwoActivity.class);
                intent.putExtra("checkStatus", personInfoResult.getStatus());
                // The flag is stored as the string "true", not a boolean, so the receiving screen
                // must read it as a string extra.
                intent.putExtra("isModifyInfo", "true");
                startActivity(intent);
            }
        });
        personIcoRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeHeadDialog();
            }
        });

        personPhoneRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left_change of "0" means no phone changes remain this month, per the toast.
                // Any other value, including null, opens the change screen; before uinfoGet's
                // reply the tap does nothing.
                if (personInfoResult == null) {
                    return;
                }
                if ("0".equals(personInfoResult.getLeft_change())){
                    ToastUtil.showToast(ModifyPersonInfoActivity.this,"您当月已修改三次手机号，无法再次修改");
                }else {
                    Intent intent = new Intent(ModifyPersonInfoActivity.this, ModifyPhoneActivity.class);
                    // The number comes from the text view that uinfoGet filled, not from the
                    // profile object.
                    intent.putExtra("phone", personPhoneTv.getText().toString());
                    startActivity(intent);
                }
            }
        });
        personSkillsRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personInfoResult == null) {
                    return;
                }
                Intent intent = new Intent(ModifyPersonInfoActivity.this, SelectSkillsActivity.class);
                // Passes the profile's change_skill value on to the skills screen unchanged.
                intent.putExtra("modifySkills",personInfoResult.getChange_skill());
                startActivity(intent);
            }
        });

        mainTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to save unless an image was uploaded or the age was edited, so the screen just
                // closes; before uinfoGet's reply there is nothing loaded to edit.
                if (!hasModify && (personInfoResult == null || personAgeTv.getText().toString().equals(personInfoResult.getWork_age()))){
                    finish();
                }else {
                    sendData();
                }
            }
        });
    }

    @Subscribe
    public void setHasModifyState(){
    }

    @Subscribe
    public void onEventMainThread(SetSkillsBean setSkillsBean){
        // Points the shared list back at the skills from the last uinfoGet reply; if that list is
        // empty or was never loaded, the shared list is left as it is.
        if (setSkillsBean != null && currentSkillsSelectedLists.size() > 0){
            Contacts.skillsSelectedInfoList = currentSkillsSelectedLists;
        }
    }



    private void getData() {
        // The reply does not come back here; it arrives in setHandlerMessage under obj worker and
        // act uinfoGet.
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "uinfoGet");
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }

    private void sendData(){
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "userEdit");
        req.put("person_id", BaseApplication.personId);
        if (!TextUtils.isEmpty(headFid)){
            req.put("head_fid",headFid);
        }
        // An empty age or "0" sends no work_age key at all.
        if (!TextUtils.isEmpty(personAgeTv.getText().toString()) && !"0".equals(personAgeTv.getText().toString())){
            req.put("work_age",personAgeTv.getText().toString());
        }

        // Both card fids always go in, in this order, as last stored in Contacts.
        JSONArray cardList = new JSONArray();
        cardList.put(Contacts.cardOneFid);
        cardList.put(Contacts.cardTwoFid);
        req.put("id_fids",cardList);
        try {
            // Each selected group becomes one object, e.g. tag id t1 with skills a and b gives
            // {"lv1_tid":"t1","lv2_tid":["a","b"]}.
            JSONArray tagInfos = new JSONArray();
            for (SkillsSelectedInfo skillsSelectedInfo : Contacts.skillsSelectedInfoList) {
                JSONObject skillsInfo = new JSONObject();
                skillsInfo.put("lv1_tid",skillsSelectedInfo.getTagId());
                JSONArray skillsList = new JSONArray();
                for (String skill : skillsSelectedInfo.getSkillsList()) {
                    skillsList.put(skill);
                }
                skillsInfo.put("lv2_tid",skillsList);
                tagInfos.put(skillsInfo);
            }
            req.put("tag_info",tagInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        APIConnection.send(req);
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Replies are told apart by obj and act; any other pair is ignored.
        if (jsonObject.optString("obj").equals("worker")
                && jsonObject.optString("act").equals("uinfoGet")){
            if (jsonObject.optString("status").equals("success")){
                personInfoResult = new Gson().fromJson(jsonObject.optString("info"),PersonInfoResult.class);
                if (personInfoResult != null){
                    if (!TextUtils.isEmpty(personInfoResult.getHead_fid())) {
                        Glide.with(this).load(BaseApplication.IMAGE_URL + personInfoResult.getHead_fid()).bitmapTransform(new CropCircleTransformation(this)).into(userIco);
                    }
                    userNameTv.setText(personInfoResult.getReal_name());
                    personPhoneTv.setText(personInfoResult.getPhone());
                    personNumsTv.setText(personInfoResult.getID());
                    personAgeTv.setText(personInfoResult.getWork_age());
                    // The age can be edited only while the stored work age is "0"; any other value
                    // is shown read-only.
                    if ("0".equals(personInfoResult.getWork_age())){
                        personAgeTv.setEnabled(true);
                    }else {
                        personAgeTv.setEnabled(false);
                    }
                    personSkillsTv.setText(personInfoResult.getTag_brief_str());
                    personAddressTv.setText(personInfoResult.getWork_place());
                    // A status other than audit, pass or reject leaves the label's text unchanged.
                    if ("audit".equals(personInfoResult.getStatus())){
                        personCheckTv.setText("审核中");
                    }else if ("pass".equals(personInfoResult.getStatus())){
                        personCheckTv.setText("审核通过");
                    }else if("reject".equals(personInfoResult.getStatus())){
                        personCheckTv.setText("审核失败");
                    }
                    // Only the first two id_fids are used; a shorter list leaves the missing
                    // Contacts card fids as they were.
                    if (personInfoResult.getId_fids().size() > 0){
                        Contacts.cardOneFid = personInfoResult.getId_fids().get(0);
                    }
                    if (personInfoResult.getId_fids().size() > 1){
                        Contacts.cardTwoFid = personInfoResult.getId_fids().get(1);
                    }
                    Contacts.jobFid = personInfoResult.getJob_fid();
                    currentSkillsSelectedLists = personInfoResult.getTag_info();
                    Contacts.skillsSelectedInfoList = personInfoResult.getTag_info();
                }
            }else {
                ToastUtil.showToast(this,jsonObject.optString("ustr"));
            }
        }else if (jsonObject.optString("obj").equals("worker")
                && jsonObject.optString("act").equals("userEdit")
                && !isPause){
            if (jsonObject.optString("status").equals("success")){
                hasModify = false;
                // The saved head fid and age text are placed in Contacts for other screens before
                // this one closes.
                Contacts.userFid = headFid;
                Contacts.userAge = personAgeTv.getText().toString();
                ToastUtil.showToast(this,"恭喜，个人资料修改成功");
                finish();
            }else {
                ToastUtil.showToast(this,jsonObject.optString("ustr"));
            }
        }
    }


    private void uploadPhoto(String filePath) {
        // Posts the file as a multipart body, with the proj value, to the upload_to address; the
        // callbacks below run when the request ends.
        RequestParams params = new RequestParams(BaseApplication.upload_to);
        params.addBodyParameter("local_file",new File(filePath));
        params.addBodyParameter("proj",BaseApplication.proj);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Setting this lets the save button send even if the age is unchanged; the
                    // returned fid is kept for userEdit and shown at once, cropped to a circle.
                    hasModify = true;
                    JSONObject jsonObject = new JSONObject(result);
                    headFid = jsonObject.optString("fid");
                    Glide.with(ModifyPersonInfoActivity.this).load(BaseApplication.IMAGE_URL + headFid).bitmapTransform(new CropCircleTransformation(ModifyPersonInfoActivity.this)).into(userIco);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(ModifyPersonInfoActivity.this,"头像上传失败了");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Rethrows any exception, checked or not, without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            // Only a successful image pick starts an upload; every result is still passed on to
            // super.
            if (requestCode == REQUEST_CODE_PICK_IMAGE){
                Uri photoUri = data.getData();
                this.path = photoUri.toString().replace("file://", "");
                uploadPhoto(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // The profile is reloaded on every return, so changes made in the screens opened from here
        // show up.
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
