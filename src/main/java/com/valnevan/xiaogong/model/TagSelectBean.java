/*
 * Carries the position of a tapped first-level tag; there is no setter.
 */
package com.valnevan.xiaogong.model;

/**
 * 点击一级技能标签，index为标签的位置。
 */
public class TagSelectBean {
    private int index;

    public TagSelectBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
