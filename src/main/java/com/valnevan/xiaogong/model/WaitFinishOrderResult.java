package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * worker/orderCenter 的回复（order_status "wait"）：待完成订单的一页。
 */
public class WaitFinishOrderResult {

    /**
     * Same keys as EndOrderListResult: the orders under "orders", the page count under
     * "total_page" as a string.
     */
    @SerializedName("orders")
    private List<OrderInfo> waitOrderList;
    @SerializedName("total_page")
    private String totalPage;

    public List<OrderInfo> getWaitOrderList() {
        return waitOrderList;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
