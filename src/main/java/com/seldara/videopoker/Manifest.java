/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.seldara.videopoker;

public final class Manifest {
    
    public static final class permission {
        /**
         * The permission name is prefixed with this class's package name.
         */
        public static final String C2D_MESSAGE = "com.seldara.videopoker.permission.C2D_MESSAGE";
        
    }

}
