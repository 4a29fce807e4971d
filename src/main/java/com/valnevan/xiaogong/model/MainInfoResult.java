/*
 * Gson target for a combined payload. The top level holds a user summary under the key info and an
 * order under runing_order. The summary nests a list of MessageInfo entries under msg_list. No
 * field carries SerializedName, so each JSON key must match its field name exactly, including
 * case, as with ID. Counts and income are kept as strings for callers to parse.
 */
package com.valnevan.xiaogong.model;

import java.util.List;

public class MainInfoResult {

    private MainUserInfo info;
    /**
     * Order object, which stays null when the JSON omits runing_order; the key must keep this
     * exact spelling to bind.
     */
    private OrderInfo runing_order;


    public MainUserInfo getInfo() {
        return info;
    }

    public void setInfo(MainUserInfo info) {
        this.info = info;
    }

    public OrderInfo getRuning_order() {
        return runing_order;
    }

    public void setRuning_order(OrderInfo runing_order) {
        this.runing_order = runing_order;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing MainInfoResult instance.
     */
    public class MainUserInfo{

        private String head_fid;
        /**
         * The uppercase name binds only to the key ID, because Gson matches field names
         * case-sensitively by default.
         */
        private String ID;
        private String real_name;
        private String star;
        private String status;
        /**
         * Income and order counts are raw strings, so convert them before summing or comparing: as
         * strings, "10" sorts before "9".
         */
        private String today_income;
        private String today_order_num;
        private String total_order_num;
        private String unread;
        private String work_mode;
        /**
         * Holds MessageInfo entries, which belong to the sibling inner class of MainInfoResult
         * rather than to this class.
         */
        private List<MessageInfo> msg_list;

        public List<MessageInfo> getMsg_list() {
            return msg_list;
        }

        public void setMsg_list(List<MessageInfo> msg_list) {
            this.msg_list = msg_list;
        }

        public String getHead_fid() {
            return head_fid;
        }

        public void setHead_fid(String head_fid) {
            this.head_fid = head_fid;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getToday_income() {
            return today_income;
        }

        public void setToday_income(String today_income) {
            this.today_income = today_income;
        }

        public String getToday_order_num() {
            return today_order_num;
        }

        public void setToday_order_num(String today_order_num) {
            this.today_order_num = today_order_num;
        }

        public String getTotal_order_num() {
            return total_order_num;
        }

        public void setTotal_order_num(String total_order_num) {
            this.total_order_num = total_order_num;
        }

        public String getUnread() {
            return unread;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }

        public String getWork_mode() {
            return work_mode;
        }

        public void setWork_mode(String work_mode) {
            this.work_mode = work_mode;
        }


    }

    /**
     * Message entry whose order_id and xtype are kept as opaque strings; nothing here checks or
     * parses them.
     */
    public class MessageInfo{
        private String content;
        private String dtime;
        private String order_id;
        private String xtype;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getXtype() {
            return xtype;
        }

        public void setXtype(String xtype) {
            this.xtype = xtype;
        }
    }
}
