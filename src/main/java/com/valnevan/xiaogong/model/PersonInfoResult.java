/*
 * Holder for a person profile. Scalar fields such as name, phone, status and work place are
 * strings. id_fids and job_fid hold lists of strings, and tag_info holds SkillsSelectedInfo
 * entries. Each field has a plain getter and setter, and each setter stores the given reference as
 * it is.
 */
package com.valnevan.xiaogong.model;

import java.util.List;

public class PersonInfoResult {

    /**
     * change_skill and left_change are kept as strings, and nothing here parses or limits them.
     */
    private String change_skill;
    private String left_change;
    private String head_fid;
    private String real_name;
    private String phone;
    private String ID;
    /**
     * Work age is text, so convert it before comparing: as strings, "10" sorts before "9".
     */
    private String work_age;
    private String tag_brief_str;
    private String work_place;
    private String status;
    /**
     * The getter returns the stored list itself, so changes made through it alter this object's
     * state.
     */
    private List<String> id_fids;
    private List<String> job_fid;
    /**
     * The same sharing holds here: setTag_info keeps the caller's list, so later changes by the
     * caller show through getTag_info.
     */
    private List<SkillsSelectedInfo> tag_info;

    public String getChange_skill() {
        return change_skill;
    }

    public void setChange_skill(String change_skill) {
        this.change_skill = change_skill;
    }

    public String getLeft_change() {
        return left_change;
    }

    public void setLeft_change(String left_change) {
        this.left_change = left_change;
    }

    public String getHead_fid() {
        return head_fid;
    }

    public void setHead_fid(String head_fid) {
        this.head_fid = head_fid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWork_age() {
        return work_age;
    }

    public void setWork_age(String work_age) {
        this.work_age = work_age;
    }

    public String getTag_brief_str() {
        return tag_brief_str;
    }

    public void setTag_brief_str(String tag_brief_str) {
        this.tag_brief_str = tag_brief_str;
    }

    public String getWork_place() {
        return work_place;
    }

    public void setWork_place(String work_place) {
        this.work_place = work_place;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getId_fids() {
        return id_fids;
    }

    public void setId_fids(List<String> id_fids) {
        this.id_fids = id_fids;
    }

    public List<String> getJob_fid() {
        return job_fid;
    }

    public void setJob_fid(List<String> job_fid) {
        this.job_fid = job_fid;
    }

    public List<SkillsSelectedInfo> getTag_info() {
        return tag_info;
    }

    public void setTag_info(List<SkillsSelectedInfo> tag_info) {
        this.tag_info = tag_info;
    }
}
