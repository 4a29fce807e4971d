package com.valnevan.xiaogong.model;

/**
 *  输入耗材信息
 */
public class UpdateMaterialBean {

}
