/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.valnevan.xiaogong;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valnevan.xiaogong.permission.JPUSH_MESSAGE";

    }
}
