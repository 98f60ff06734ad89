/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package de.elbetra.funfact;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="de.elbetra.funfact.permission.C2D_MESSAGE";
    }
}
