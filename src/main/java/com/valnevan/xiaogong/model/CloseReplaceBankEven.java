package com.valnevan.xiaogong.model;

/**
 *  关闭 更换银行卡
 */
public class CloseReplaceBankEven {
}
