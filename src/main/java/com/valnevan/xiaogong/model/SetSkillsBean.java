package com.valnevan.xiaogong.model;

/**
 *  技能更改
 */
public class SetSkillsBean {

}
