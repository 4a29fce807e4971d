/*
 * Pairs a service id with its money amount as text. Both come through the constructor, id first,
 * and either can be replaced through the setters. Nothing parses or range-checks the amount.
 */
package com.valnevan.xiaogong.model;

/**
 *  更改服务类型金额计算方式
 */
public class UpdateServiceMoney {
    private String serviceId;
    private String serviceMoney;

    public UpdateServiceMoney(String serviceId, String serviceMoney) {
        this.serviceId = serviceId;
        this.serviceMoney = serviceMoney;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }
}
