/*
 * Holds a discount message and id. The constructor takes the message first and the id second, and
 * both are Strings, so swapping the arguments stores them in the wrong fields without a compile
 * error.
 */
package com.valnevan.xiaogong.model;

public class SetDiscountInfoBean {
    private String discountMsg;
    private String discountId;

    public SetDiscountInfoBean(String discountMsg, String discountId) {
        this.discountMsg = discountMsg;
        this.discountId = discountId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }
}
