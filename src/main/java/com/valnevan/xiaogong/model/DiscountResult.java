/*
 * Holds the case-image file ids and their audit status string; the contents list has only a
 * getter, so nothing on the client replaces it.
 */
package com.valnevan.xiaogong.model;

import java.util.List;

/**
 * 经典案例：图片fid列表以及审核状态（audit 审核中, pass 审核通过, reject 审核失败）。
 */
public class DiscountResult {

    private List<String> contents;
    private String status;

    public List<String> getContents() {
        return contents;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
