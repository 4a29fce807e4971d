/*
 * Gson target for one page of an order list. The JSON key orders fills the order list and
 * total_page fills the page count. The two unannotated fields bind by their own names.
 */
package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EndOrderListResult {

    /**
     * The key orders maps onto this differently named field, so if the JSON key changes, the list
     * stays null.
     */
    @SerializedName("orders")
    private List<OrderInfo> endOrderInfoList;
    private String order_status;
    private String record_num;
    /**
     * The page count stays text, so parse it, for example "4" to 4, before comparing it with a
     * page index.
     */
    @SerializedName("total_page")
    private String totalPage;

    public List<OrderInfo> getEndOrderInfoList() {
        return endOrderInfoList;
    }

    public void setEndOrderInfoList(List<OrderInfo> endOrderInfoList) {
        this.endOrderInfoList = endOrderInfoList;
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
