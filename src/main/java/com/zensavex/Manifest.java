/*
 * String names of three app-specific permissions, nested under Manifest.permission in the same
 * shape as Android's generated class.
 */
package com.zensavex;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.zensavex.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.zensavex.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zensavex.permission.MIPUSH_RECEIVE";
    }
}
