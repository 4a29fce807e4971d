/*
 * Carries the list position of a tapped skill; the position is set once, at construction.
 */
package com.valnevan.xiaogong.model;

/**
 * 技能选中状态改变，position为被点击技能在列表中的位置。
 */
public class SkillsSelectBean {
    private int position;

    public SkillsSelectBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
