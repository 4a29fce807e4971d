package com.valnevan.xiaogong.model;

/**
 *  更新待服务订单列表信息
 */
public class UpdateWaitOrderList {

}
