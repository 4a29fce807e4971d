/*
 * Immutable pair of a message time and message text, both set by the constructor; there are no
 * setters.
 */
package com.valnevan.xiaogong.model;

public class ProductBean {
    private String msgTime;
    private String msgStr;

    public ProductBean(String msgTime, String msgStr) {
        this.msgTime = msgTime;
        this.msgStr = msgStr;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public String getMsgTime() {
        return msgTime;
    }
}
