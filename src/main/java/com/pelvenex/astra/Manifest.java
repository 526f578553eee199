/*
 * Holds the app's map permission name as a constant.
 */
package com.pelvenex.astra;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.pelvenex.astra.permission.MAPS_RECEIVE";
    }
}
