/*
 * Carries one image fid, given to the constructor and replaceable through the setter; it is the
 * only state held.
 */
package com.valnevan.xiaogong.model;

/**
 *  删除服务商资质
 */
public class DeleteProveBean {

    private String imageFid;

    public DeleteProveBean(String imageFid) {
        this.imageFid = imageFid;
    }

    public String getImageFid() {
        return imageFid;
    }

    public void setImageFid(String imageFid) {
        this.imageFid = imageFid;
    }
}
