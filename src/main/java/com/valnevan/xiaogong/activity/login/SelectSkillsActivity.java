/*
 * Lets a worker choose skills grouped under top-level work tags. requestData asks for the workTag
 * list, and setHandlerMessage turns the reply into one TagInfoView header per tag in the
 * horizontal strip and one SkillsView page per tag in the ViewPager. Header taps arrive as
 * TagSelectBean events and move the pager, and each page change highlights the matching header and
 * scrolls the strip. On every SkillsSelectBean event, the selected flags on the tag models are
 * copied into the shared Contacts.skillsSelectedInfoList. That list pre-selects skills when the
 * pages are rebuilt and is the payload that modifySkill submits.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ScreenUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONArray;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.ViewPagerAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.SetSkillsBean;
import com.valnevan.xiaogong.model.SkillsSelectBean;
import com.valnevan.xiaogong.model.SkillsSelectedInfo;
import com.valnevan.xiaogong.model.TagSelectBean;
import com.valnevan.xiaogong.model.WorkTagListResult;
import com.valnevan.xiaogong.view.SkillsView;
import com.valnevan.xiaogong.view.TagInfoView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectSkillsActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;

    @BindView(R.id.gally_ly)
    LinearLayout gallyLy;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.horizon_scroll_view)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Parsed workTag list reply; kept only so its tag list can be held in tagInfoLists.
     */
    private WorkTagListResult workTagListResult;

    private List<View> views = new ArrayList<>();
    private List<TagInfoView> tagInfoViews = new ArrayList<>();
    /**
     * Same list object as in the reply, and index i matches tagInfoViews and views. It stays null
     * until the first successful workTag list reply.
     */
    private List<WorkTagListResult.TagInfo> tagInfoLists;

    /**
     * Cleared by a header tap so the page change it causes does not also scroll the strip;
     * onPageSelected sets it back to true.
     */
    private boolean isSliding = true;

    /**
     * True only when the "modifySkills" extra equals "true". It makes the back button post
     * SetSkillsBean and lets the button stay enabled after a selection.
     */
    private boolean modifySkills = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_skills);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // Three cases: an extra of "true" means edit mode with the button enabled; any other value
        // disables the button and shows the review notice; no extra means the registration flow,
        // where the button stays off until a skill is picked.
        if (getIntent().hasExtra("modifySkills")) {
            if ("true".equals(getIntent().getStringExtra("modifySkills"))) {
                modifySkills = true;
                nextTv.setText("修改技能");
                nextTv.setSelected(true);
                nextTv.setClickable(true);
            } else {
                nextTv.setText("技能审核中,接单扔按照原有技能配置");
                nextTv.setSelected(false);
                nextTv.setClickable(false);
            }
        } else {
            nextTv.setSelected(false);
            nextTv.setClickable(false);
        }

        // The reply arrives later through setHandlerMessage, so the button state above is set
        // before any pages exist.
        requestData();

    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifySkills) {
                    EventBus.getDefault().post(new SetSkillsBean());
                }
                finish();
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the label text set in initData, so that label acts as
                // the mode flag. Changing the text in one place without the other sends edit mode
                // to UploadProveTwoActivity instead.
                if ("修改技能".equals(nextTv.getText().toString())) {
                    modifySkill();
                } else {
                    Intent intent = new Intent(SelectSkillsActivity.this, UploadProveTwoActivity.class);
                    startActivity(intent);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps exactly one header and one tag model marked selected, the one at the
                // pager's position.
                for (int i = 0; i < tagInfoViews.size(); i++) {
                    if (i == position) {
                        tagInfoViews.get(i).setTagIsSelect(true);
                        tagInfoLists.get(i).setSelected(true);
                    } else {
                        tagInfoViews.get(i).setTagIsSelect(false);
                        tagInfoLists.get(i).setSelected(false);
                    }
                }

                // For positions above 2, the strip scrolls 60dp per position minus 120dp. For
                // example, position 4 scrolls to 240 − 120 = 120dp. Positions 0 to 2 scroll back
                // to 0.
                if (isSliding) {
                    if (position > 2) {
                        horizontalScrollView.smoothScrollTo(ScreenUtil.dip2px(SelectSkillsActivity.this, 60) * position - ScreenUtil.dip2px(SelectSkillsActivity.this, 120), 0);
                    } else {
                        horizontalScrollView.smoothScrollTo(0, 0);
                    }
                } else {
                    isSliding = true;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Subscribe
    public void onEventMainThread(TagSelectBean tagSelectBean) {
        // An index outside the header range matches nothing, so the event is ignored.
        for (int i = 0; i < tagInfoViews.size(); i++) {
            if (i == tagSelectBean.getIndex()) {
                // Must be cleared before setCurrentItem so the resulting onPageSelected skips the
                // strip scroll. It stays false until the next onPageSelected call.
                isSliding = false;
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(SkillsSelectBean skillsSelectBean) {
        // Rebuilds the shared list from scratch. Only tags with at least one selected skill add an
        // entry holding the tag id and the ids of its selected skills. For example, tag A with a1
        // selected and a2 not, plus tag B with nothing selected, gives the single entry A:[a1].
        Contacts.skillsSelectedInfoList.clear();
        for (WorkTagListResult.TagInfo tagInfo : tagInfoLists) {
            List<String> skillsList = new ArrayList<>();
            for (WorkTagListResult.SkillsTag skillsTag : tagInfo.getNext_list()) {
                if (skillsTag.isSelected()) {
                    skillsList.add(skillsTag.getId());
                }
            }
            if (skillsList.size() > 0) {
                SkillsSelectedInfo skillsSelectedInfo = new SkillsSelectedInfo();
                skillsSelectedInfo.setTagId(tagInfo.getId());
                skillsSelectedInfo.setSkillsList(skillsList);
                Contacts.skillsSelectedInfoList.add(skillsSelectedInfo);
            }
        }

        // While earlier skills are under review (modifySkills given and not "true") the button stays off.
        if (Contacts.skillsSelectedInfoList.size() > 0 && (modifySkills || !getIntent().hasExtra("modifySkills"))) {
            nextTv.setSelected(true);
            nextTv.setClickable(true);
        } else {
            nextTv.setSelected(false);
            nextTv.setClickable(false);
        }

    }


    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Replies are told apart by their obj/act pair; every other pair is ignored here.
        if (jsonObject.optString("obj").equals("workTag") && jsonObject.optString("act").equals("list")) {
            if ("success".equals(jsonObject.optString("status"))) {
                Gson gson = new Gson();
                workTagListResult = gson.fromJson(jsonObject.toString(), WorkTagListResult.class);
                if (workTagListResult != null && workTagListResult.getList() != null) {
                    tagInfoLists = workTagListResult.getList();
                    // Old headers and pages are cleared first, so a repeated reply does not
                    // duplicate them.
                    gallyLy.removeAllViews();
                    views.clear();
                    tagInfoViews.clear();
                    for (int i = 0; i < tagInfoLists.size(); i++) {
                        // Restores earlier picks from the shared list onto the fresh models, so
                        // selections survive re-entry. Both tag ids and skill ids are compared
                        // ignoring case.
                        for (SkillsSelectedInfo skillsSelectedInfo : Contacts.skillsSelectedInfoList) {
                            if (tagInfoLists.get(i).getId().equalsIgnoreCase(skillsSelectedInfo.getTagId())) {
                                for (WorkTagListResult.SkillsTag skillsTag : tagInfoLists.get(i).getNext_list()) {
                                    for (String skillId : skillsSelectedInfo.getSkillsList()) {
                                        if (skillId.equalsIgnoreCase(skillsTag.getId())) {
                                            skillsTag.setSelected(true);
                                        }
                                    }
                                }
                            }
                        }

                        TagInfoView tagInfoView = new TagInfoView(this);
                        tagInfoView.setTagTv(tagInfoLists.get(i).getName(), i);

                        // The first header is highlighted because the pager opens on page 0. The
                        // first tag model's selected flag is not set here.
                        if (i == 0) {
                            tagInfoView.setTagIsSelect(true);
                        }

                        tagInfoViews.add(tagInfoView);
                        gallyLy.addView(tagInfoView);

                        SkillsView skillsView = new SkillsView(this);
                        skillsView.setGridData(tagInfoLists.get(i).getNext_list());
                        views.add(skillsView);
                    }
                    // Built after the loop, so page i shows the skills of tag i.
                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
                    mViewPager.setAdapter(viewPagerAdapter);
                }
            } else {
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        } else if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("userEdit")) {
            // A userEdit reply that arrives while the screen is paused shows no toast and does not
            // finish.
            if (!isStop) {
                if ("success".equals(jsonObject.optString("status"))) {
                    ToastUtil.showToast(this, "新技能已提交审核");
                    finish();
                } else {
                    ToastUtil.showToast(this, jsonObject.optString("ustr"));
                }
            }
        }
    }

    /**
     * Set by onPause and cleared by onResume; read only by the userEdit reply branch.
     */
    private boolean isStop;

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 修改技能
     */
    private void modifySkill() {
        // The request carries tag_info as an array of {lv1_tid, lv2_tid[]} built from the shared
        // list, and entries with no skill ids are left out.
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("act", "userEdit");
        req.put("obj", "worker");
        req.put("person_id", BaseApplication.personId);
        try {
            JSONArray tagInfos = new JSONArray();
            for (SkillsSelectedInfo skillsSelectedInfo : Contacts.skillsSelectedInfoList) {
                JSONObject skillsInfo = new JSONObject();
                skillsInfo.put("lv1_tid", skillsSelectedInfo.getTagId());

                JSONArray skillsList = new JSONArray();
                for (String skillId : skillsSelectedInfo.getSkillsList()) {
                    skillsList.put(skillId);
                }
                if (skillsList.length() > 0) {
                    skillsInfo.put("lv2_tid", skillsList);
                    tagInfos.put(skillsInfo);
                }
            }
            // If building the JSON throws, this put is skipped and the request below is still
            // sent, without tag_info.
            req.put("tag_info", tagInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIConnection.send(req);
    }

    private void requestData() {
        // Province and city come from Contacts, so the tags offered depend on the location stored
        // there.
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("act", "list");
        req.put("obj", "workTag");
        req.put("person_id", BaseApplication.personId);
        req.put("province", Contacts.locationprovince);
        req.put("city", Contacts.locationMyCity);
        APIConnection.send(req);
    }
}
