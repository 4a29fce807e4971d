/*
 * Immutable pair of an order id and a message: the constructor sets both, and there are no
 * setters.
 */
package com.valnevan.xiaogong.model;

public class CancleOrderBean {
    private String orderId;
    private String msg;

    public CancleOrderBean(String orderId, String msg) {
        this.orderId = orderId;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }
}
