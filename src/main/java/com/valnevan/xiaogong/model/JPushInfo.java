/*
 * Pairs a push message's type string with the order it concerns; the type can be set, but the
 * order has only a getter.
 */
package com.valnevan.xiaogong.model;

/**
 * 极光推送自定义消息的附加字段：消息类型（right_now, appointment, order_cancel, order_finish）
 * 及其订单。
 */
public class JPushInfo {

    private String mtype;
    private OrderInfo info;

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public OrderInfo getInfo() {
        return info;
    }
}
