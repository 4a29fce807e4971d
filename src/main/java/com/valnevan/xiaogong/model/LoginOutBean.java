/*
 * Immutable holder of one content string, set only by the constructor.
 */
package com.valnevan.xiaogong.model;

public class LoginOutBean {
    private String content;

    public LoginOutBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
