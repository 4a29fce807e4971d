/*
 * Wraps one material item view id, fixed at construction because the class offers only a getter.
 */
package com.valnevan.xiaogong.model;

public class DeleteMaterialTypeBean {
    private String materialItemViewId;

    public DeleteMaterialTypeBean(String materialItemViewId) {
        this.materialItemViewId = materialItemViewId;
    }

    public String getMaterialItemViewId() {
        return materialItemViewId;
    }

}
