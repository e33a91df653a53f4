/*
 * Holds one integer resource identifier as a public static constant.
 */
package app.state;

public abstract class ResourceIds {
    public static final int resourceId = 2131232948;
}
