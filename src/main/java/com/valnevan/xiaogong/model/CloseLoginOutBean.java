package com.valnevan.xiaogong.model;

/**
 *  退出当前弹出全部的activity
 */
public class CloseLoginOutBean {
}
