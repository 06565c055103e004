/*
 * Holds permission name strings as compile-time constants, each prefixed with the application
 * package, so other code can refer to them instead of repeating the literals.
 */
package com.ellafen.financialwaiter;

public final class Manifest {
    /**
     * Groups the permission names so they are referenced as Manifest.permission.NAME; it has only
     * static fields, so no instance is needed.
     */
    public static final class permission {
        public static final String MIPUSH_RECEIVE =
                "com.ellafen.financialwaiter.permission.MIPUSH_RECEIVE";
        public static final String XGPUSH_RECEIVE =
                "com.ellafen.financialwaiter.permission.XGPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE =
                "com.ellafen.financialwaiter.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE =
                "com.ellafen.financialwaiter.permission.C2D_MESSAGE";
        /**
         * Unlike the other entries, this name has an extra push segment after the package prefix,
         * so any check against it must match this exact string.
         */
        public static final String MESSAGE =
                "com.ellafen.financialwaiter.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG =
                "com.ellafen.financialwaiter.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER =
                "com.ellafen.financialwaiter.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER =
                "com.ellafen.financialwaiter.permission.PUSH_WRITE_PROVIDER";
    }
}
