/*
 * Defines the C2D_MESSAGE permission name as a constant string.
 */
package com.peldenex.Ketchupcanlitv;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.peldenex.Ketchupcanlitv.permission.C2D_MESSAGE";
    }
}
