/*
 * Discount entry keyed by an id fixed at construction; the message starts as null and is filled in
 * later through its setter.
 */
package com.valnevan.xiaogong.model;

public class DiscountInfo {
    private String discountMsg;
    private String discountId;

    public DiscountInfo(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public String getDiscountId() {
        return discountId;
    }
}
