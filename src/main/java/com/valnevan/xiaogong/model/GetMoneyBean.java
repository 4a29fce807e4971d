package com.valnevan.xiaogong.model;

public class GetMoneyBean {
}
