package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 已选技能：一级标签id及其下选中的二级技能id。
 * Read by Gson from tag_info items, which the server writes as {"lv1_tid": ..., "lv2_tid": [...]}.
 */
public class SkillsSelectedInfo {

    @SerializedName("lv1_tid")
    private String tagId;
    @SerializedName("lv2_tid")
    private List<String> skillsList;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public List<String> getSkillsList() {
        return skillsList;
    }

    public void setSkillsList(List<String> skillsList) {
        this.skillsList = skillsList;
    }
}
