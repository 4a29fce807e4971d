/*
 * Wraps one service item view id, fixed at construction because no setter exists.
 */
package com.valnevan.xiaogong.model;

public class DeleteServiceTypeBean {
    private String sericeItemViewId;

    public DeleteServiceTypeBean(String sericeItemViewId) {
        this.sericeItemViewId = sericeItemViewId;
    }

    public String getSericeItemViewId() {
        return sericeItemViewId;
    }

}
