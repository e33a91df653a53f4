/*
 * Holds two integer resource identifiers as compile-time constants.
 */
package app.layoutres;

public abstract class LayoutResIds {
    /**
     * The same value ends StyleableIds.attrIdsFour.
     */
    public static final int contentResId = 2130903084;
    public static final int themeResId = 2130903808;
}
