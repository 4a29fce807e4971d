package com.valnevan.xiaogong.model;

/**
 *  控制按钮切换模式
 */
public class SetDiscountBtnBean {
}
