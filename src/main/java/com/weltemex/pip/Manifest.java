/*
 * Groups one permission name constant under a nested permission class; neither class holds
 * instance state.
 */
package com.weltemex.pip;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.pipcamera.photoeditor.collagemaker.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
