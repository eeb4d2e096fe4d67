/*
 * Exposes one custom permission name string as a constant for code to reference.
 */
package app.bravivan.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="app.bravivan.com.permission.C2D_MESSAGE";
    }
}
