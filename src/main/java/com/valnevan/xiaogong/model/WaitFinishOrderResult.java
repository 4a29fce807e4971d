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
    private String order_status;
    private String record_num;
    @SerializedName("total_page")
    private String totalPage;

    public List<OrderInfo> getWaitOrderList() {
        return waitOrderList;
    }

    public void setWaitOrderList(List<OrderInfo> waitOrderList) {
        this.waitOrderList = waitOrderList;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getRecord_num() {
        return record_num;
    }

    public void setRecord_num(String record_num) {
        this.record_num = record_num;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
