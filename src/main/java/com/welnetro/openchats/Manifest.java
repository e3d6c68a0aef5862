/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.welnetro.openchats;

final public class Manifest {
    final public static class permission {
        public static final String C2D_MESSAGE = "com.welnetro.openchats.permission.C2D_MESSAGE";
    }
}
