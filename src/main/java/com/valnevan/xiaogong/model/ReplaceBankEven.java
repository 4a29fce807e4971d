/*
 * Carries one int position, fixed at construction with no setter.
 */
package com.valnevan.xiaogong.model;

public class ReplaceBankEven {
    private int position;

    public ReplaceBankEven(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
