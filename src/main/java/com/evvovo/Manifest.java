/*
 * Declares one app-specific permission name as a string constant under Manifest.permission.
 */
package com.evvovo;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evvovo.permission.JPUSH_MESSAGE";
    }
}
