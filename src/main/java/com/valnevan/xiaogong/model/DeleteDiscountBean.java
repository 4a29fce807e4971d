/*
 * Holds one discount id, which the constructor sets and the setter can replace; it keeps no other
 * state.
 */
package com.valnevan.xiaogong.model;

public class DeleteDiscountBean {
    private String discountId;

    public DeleteDiscountBean(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }
}
