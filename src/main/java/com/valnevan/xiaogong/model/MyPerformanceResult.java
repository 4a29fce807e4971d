/*
 * Gson target for a performance page. Summary totals and a page count sit at the top level beside
 * a list of PerformanceOrderInfo. Each order points to a PerformanceLocationInfo under location.
 * No field carries SerializedName, so every JSON key must equal its field name. Rates, totals and
 * coordinates all stay strings.
 */
package com.valnevan.xiaogong.model;

import java.util.List;

public class MyPerformanceResult {
    /**
     * The finish rate is stored as given, and nothing here fixes whether it is a fraction or a
     * percentage.
     */
    private String finish_rate;
    /**
     * The list is null when the JSON lacks orders, while an empty array gives an empty list
     * instead.
     */
    private List<PerformanceOrderInfo> orders;
    private String total_income;
    private String total_order_num;
    /**
     * The page count is text, so parse it, for example "3" to 3, before comparing it with a page
     * index.
     */
    private String total_page;

    public String getFinish_rate() {
        return finish_rate;
    }

    public void setFinish_rate(String finish_rate) {
        this.finish_rate = finish_rate;
    }

    public List<PerformanceOrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<PerformanceOrderInfo> orders) {
        this.orders = orders;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getTotal_order_num() {
        return total_order_num;
    }

    public void setTotal_order_num(String total_order_num) {
        this.total_order_num = total_order_num;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    /**
     * Non-static inner class, so new needs an enclosing MyPerformanceResult instance.
     */
    public class  PerformanceOrderInfo{

        /**
         * Refers to the sibling inner class PerformanceLocationInfo, which Gson fills from the
         * nested location object.
         */
        private PerformanceLocationInfo location;
        private String order_id;
        private String service_t;
        private String service_type;
        private String total;
        private String work_mode;

        public PerformanceLocationInfo getLocation() {
            return location;
        }

        public void setLocation(PerformanceLocationInfo location) {
            this.location = location;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getService_t() {
            return service_t;
        }

        public void setService_t(String service_t) {
            this.service_t = service_t;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getWork_mode() {
            return work_mode;
        }

        public void setWork_mode(String work_mode) {
            this.work_mode = work_mode;
        }
    }


    /**
     * Non-static inner class, so it also needs an enclosing MyPerformanceResult when created with
     * new.
     */
    public class PerformanceLocationInfo{
        private String addr;
        /**
         * Latitude and longitude are strings, so parse them to double before any map or distance
         * use; no conversion happens here.
         */
        private String latitude;
        private String longitude;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

    }
}
