/*
 * Groups integer identifier arrays with index constants that name positions inside them. Each
 * array lists its values in ascending order, and the index constants only stay meaningful while
 * the order and length of the arrays they are used with are kept.
 */
package app.dimen;

public abstract class StyleableIds {

    /**
     * indexZeroOne through indexFive cover positions 0 to 5, which fits the six entries of
     * attrIdsMain and attrIdsNine.
     */
    public static final int indexZeroOne = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    public static final int indexFour = 4;
    public static final int indexFive = 5;
    /**
     * The Alt pair covers positions 0 and 1, which fits a two-entry array such as attrIdsTwo or
     * attrIdsEight.
     */
    public static final int indexZeroAlt = 0;
    public static final int indexOneAlt = 1;
    /**
     * The Second group covers positions 0 to 3, which fits a four-entry array such as
     * attrIdsThree.
     */
    public static final int indexZeroSecond = 0;
    public static final int indexOneSecond = 1;
    public static final int indexTwoSecond = 2;
    public static final int indexThreeSecond = 3;
    public static final int[] attrIdsMain = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] attrIdsTwo = new int[] {
            16842960,
            16843161
    };
    public static final int[] attrIdsThree = new int[] {
            16843161,
            16843849,
            16843850,
            16843851
    };
    /**
     * Its last entry equals LayoutResIds.contentResId, and its first entry is also the first entry
     * of attrIdsEight.
     */
    public static final int[] attrIdsFour = new int[] {
            16843173,
            16843551,
            2130903084
    };
    public static final int[] attrIdsFive = new int[] {
            2130903465,
            2130903466,
            2130903467,
            2130903468,
            2130903469,
            2130903470,
            2130903471
    };
    public static final int[] attrIdsSix = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903463,
            2130903472,
            2130903473,
            2130903474,
            2130904146
    };
    public static final int[] attrIdsSeven = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] attrIdsEight = new int[] {
            16843173,
            16844052
    };
    /**
     * Repeats attrIdsMain value for value, so the same index constants reach the same values in
     * either array; edit both together to keep them alike.
     */
    public static final int[] attrIdsNine = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * Its single value also appears as the last entry of attrIdsTwo and the first entry of
     * attrIdsThree.
     */
    public static final int[] attrIdsTen = new int[] {
            16843161
    };
}
