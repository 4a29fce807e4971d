package com.valnevan.xiaogong.model;

/**
 *  上传服务商资质
 */
public class UploadJobProveBean {
}
