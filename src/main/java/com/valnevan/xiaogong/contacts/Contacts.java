package com.valnevan.xiaogong.contacts;

import com.valnevan.xiaogong.model.SkillsSelectedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享数据：定位、注册/完善资料过程中填写的信息以及当前登录工人的资料。
 * The strings start empty and the lists start as empty lists, so readers never see null before
 * a screen has filled them; logout and a forced log-out reset them the same way.
 */
public class Contacts {

    //当前定位的纬度、经度（0表示尚未定位）
    public static double latitude = 0;
    public static double longitude = 0;

    //定位所在省市，如"福建省福州市"
    public static String locationCity = "";
    //定位所在省
    public static String locationprovince = "";
    //定位所在市
    public static String locationMyCity = "";

    //工作城市（所选省、市）
    public static String province = "";
    public static String city = "";

    //工人编号
    public static String ID = "";
    //真实姓名
    public static String name = "";
    //头像fid
    public static String userFid = "";
    //工龄
    public static String userAge = "";
    //身份证号码
    public static String cardNums = "";
    //身份证正面、反面照片fid
    public static String cardOneFid = "";
    public static String cardTwoFid = "";
    //职业证明照片fid
    public static List<String> jobFid = new ArrayList<>();
    //已选技能（一级标签及其二级技能）
    public static List<SkillsSelectedInfo> skillsSelectedInfoList = new ArrayList<>();
}
