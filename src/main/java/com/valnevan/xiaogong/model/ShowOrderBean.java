/*
 * Wraps one OrderInfo reference, set only through the constructor and exposed by a getter.
 */
package com.valnevan.xiaogong.model;

/**
 *  显示新的订单
 */
public class ShowOrderBean  {

    private OrderInfo orderInfo;

    public ShowOrderBean(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
