package com.valnevan.xiaogong.model;

/**
 *  更新即时单列表信息
 */
public class UpdateXgWaitOrderList {
}
