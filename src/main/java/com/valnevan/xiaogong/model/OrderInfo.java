/*
 * One class models both the pushed or running order and the order-centre record, so a given
 * instance has only some fields filled and the rest null. Every value, prices and times included,
 * is a string, so callers parse it themselves and must allow for null or non-numeric text. The
 * Gson alternate names let orderType and serviceTime be read from either key spelling. The nested
 * classes implement Serializable too, because serializing an order fails on any member that is not
 * serializable.
 */
package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息。
 * A pushed order (worker/msgPush info) and a running order carry the flat fields (service_name,
 * user_name, user_phone, addr, latitude, longitude, appment_t); an order of the order centre carries
 * the nested location and user, the service time and type, the status and the bill. Everything is
 * Serializable because the order travels in intents (MapOrderActivity's "orderInfo").
 */
public class OrderInfo implements Serializable {
    //订单id
    private String order_id;
    //推送内容（如取消原因）
    private String content;
    //订单类型：right_now 立即服务, appointment 预约服务
    private String mtype;
    //额外小费
    private String tip;
    //服务项目
    private String service_name;
    //用户电话
    private String user_phone;
    //预约时间（秒）
    private String appment_t;
    //用户名称
    private String user_name;
    //服务地址
    private String addr;
    //服务地址纬度
    private String latitude;
    //服务地址经度
    private String longitude;
    //订单中心：服务类型
    @SerializedName(value = "service_type", alternate = {"orderType"})
    private String orderType;
    //订单中心：服务时间（秒）
    @SerializedName(value = "service_t", alternate = {"serviceTime"})
    private String serviceTime;
    //服务方式：right_now 立即服务, appointment 预约服务
    private String work_mode;
    //订单状态：worker_accept, worker_finish, finish, worker_cancel, user_cancel
    private String status;
    /**
     * Null for a flat-form order; in that case the address and coordinates are in addr, latitude
     * and longitude instead.
     */
    private LocationInfo location;
    /**
     * Null unless the reply had a user object; flat-form orders carry the name and phone in
     * user_name and user_phone instead.
     */
    private UserInfo user;
    //平台抽成
    private String platform_fee;
    //合计
    private String total;
    //备注
    private String note;
    //服务费明细
    @SerializedName("service_list")
    private List<ServiceItemInfo> serviceItemInfoList;
    //材料费明细
    @SerializedName("material_list")
    private List<ServiceItemInfo> materialInfoList;

    public String getOrder_id() {
        return order_id;
    }

    public String getContent() {
        return content;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getTip() {
        return tip;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * A count of seconds as text, so it must be multiplied by 1000 before use as milliseconds. For
     * example, "90" is 90000 ms.
     */
    public String getAppment_t() {
        return appment_t;
    }

    public void setAppment_t(String appment_t) {
        this.appment_t = appment_t;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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

    /**
     * Filled from either the service_type or the orderType key. If both appear in one object, Gson
     * keeps whichever it reads last.
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * A count of seconds as text, like appment_t, and null for orders that use appment_t instead.
     */
    public String getServiceTime() {
        return serviceTime;
    }

    public String getWork_mode() {
        return work_mode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only this object; the server is not told.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getPlatform_fee() {
        return platform_fee;
    }

    /**
     * The bill's total as text. It stays null on pushed orders, which carry no bill.
     */
    public String getTotal() {
        return total;
    }

    public String getNote() {
        return note;
    }

    /**
     * Null when the reply has no service_list key; an empty JSON array gives an empty list.
     */
    public List<ServiceItemInfo> getServiceItemInfoList() {
        return serviceItemInfoList;
    }

    /**
     * Null when the reply has no material_list key, so a bill display has to handle a missing list
     * as well as an empty one.
     */
    public List<ServiceItemInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    /**
     * 服务地点
     */
    public static class LocationInfo implements Serializable {
        private String addr;
        /**
         * The coordinates stay strings here as in the outer class, so map code has to parse them
         * to numbers.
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

    /**
     * 下单用户
     */
    public static class UserInfo implements Serializable {
        /**
         * Read-only on the client: both fields are filled only from the reply.
         */
        private String real_name;
        private String phone;

        public String getReal_name() {
            return real_name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * 服务费或材料费的一项：名称与价格
     */
    public static class ServiceItemInfo implements Serializable {
        private String title;
        /**
         * The price is text with no setter, so a sum has to parse each item and skip or reject
         * text that is not a number.
         */
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }
    }
}
