/*
 * Declares the app's JPUSH_MESSAGE permission name as a constant.
 */
package com.cyvovio.CatchtheBalls;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.cyvovio.CatchtheBalls.permission.JPUSH_MESSAGE";
    }
}
