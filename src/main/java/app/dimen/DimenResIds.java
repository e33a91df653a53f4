/*
 * Holds one integer dimension resource identifier as a compile-time constant.
 */
package app.dimen;

public abstract class DimenResIds {
    public static final int dimenResId = 2131165271;
}
