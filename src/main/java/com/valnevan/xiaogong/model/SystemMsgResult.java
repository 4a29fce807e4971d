/*
 * Gson target for a paged list of system messages. The JSON key result fills the message list.
 * Each SystemMsgInfo maps image_fid, dtime, title and introduce onto msg-prefixed fields, while
 * link, record_id and unread bind by their own names.
 */
package com.valnevan.xiaogong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemMsgResult {

    @SerializedName("result")
    private List<SystemMsgInfo> msgInfos;
    /**
     * With no SerializedName, this binds by field name, so only a key spelled totalPage fills it,
     * and a total_page key leaves it null.
     */
    private String totalPage;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<SystemMsgInfo> getMsgInfos() {
        return msgInfos;
    }

    public void setMsgInfos(List<SystemMsgInfo> msgInfos) {
        this.msgInfos = msgInfos;
    }

    /**
     * Non-static inner class, so new needs an enclosing SystemMsgResult instance.
     */
    public class SystemMsgInfo{
        private String link;
        private String record_id;
        /**
         * The unread flag is a string, and its values are not interpreted here.
         */
        private String unread;
        /**
         * These four fields take JSON keys that differ from their names. Renaming a field keeps
         * the binding, while editing the annotation string changes which key fills it.
         */
        @SerializedName("image_fid")
        private String msgFid;
        @SerializedName("dtime")
        private String msgTime;
        @SerializedName("title")
        private String msgTitle;
        @SerializedName("introduce")
        private String msgIntroduce;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getUnread() {
            return unread;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }

        public String getMsgFid() {
            return msgFid;
        }

        public void setMsgFid(String msgFid) {
            this.msgFid = msgFid;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgIntroduce() {
            return msgIntroduce;
        }

        public void setMsgIntroduce(String msgIntroduce) {
            this.msgIntroduce = msgIntroduce;
        }
    }


}
