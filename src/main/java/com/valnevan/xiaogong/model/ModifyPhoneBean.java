package com.valnevan.xiaogong.model;

public class ModifyPhoneBean {
}
