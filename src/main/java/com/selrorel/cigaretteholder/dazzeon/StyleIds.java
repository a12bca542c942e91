/*
 * Holds attribute id arrays as public static constants. The static initializer fills two of them
 * with fixed ids, and a third refers to the generated CustomArc styleable array for the arc views.
 */
package com.selrorel.cigaretteholder.dazzeon;

public final class StyleIds {
    /**
     * Assigned once in the static block to nine ids. Final fixes only the reference, so every
     * caller shares and sees the same array contents.
     */
    public static final int[] CirclePageIndicator;
    /**
     * Assigned once in the static block to five consecutive ids, and shared in the same way as
     * CirclePageIndicator.
     */
    public static final int[] Cropper;
    /**
     * Attributes of the arc views (CustomArc, HistoryCustomArc).
     */
    public static final int[] ARC_ATTRS = R.styleable.CustomArc;

    static {
        // Attribute id arrays; only the public ones are used
        int[] sevenAttrs = {2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
        // Each id's position here is fixed by the written order, and any code that indexes into
        // this array depends on that order.
        CirclePageIndicator = new int[]{16842948, 16842964, 2130772035, 2130772037, 2130772039, 2130772040, 2130772041, 2130772042,
                2130772043};
        int[] fiveAttrs = {2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
        // Five ids in ascending order, so index 0 holds the lowest.
        Cropper = new int[]{2130772019, 2130772020, 2130772021, 2130772022, 2130772023};
        int[] backgroundAttrs = {16842964, 2130772035, 2130772036, 2130772037, 2130772038, 2130772044, 2130772045};
        int[] eightAttrs = {2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015};
        int[] nineteenAttrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
                2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
                2130771984, 2130771985, 2130771986};
        int[] fourAttrs = {2130772008, 2130772016, 2130772017, 2130772018};
        int[] otherFourAttrs = {2130772060, 2130772061, 2130772062, 2130772063};
        int[] tenAttrs = {2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
                2130772006, 2130772007};
        int[] textAttrs = {16842901, 16842904, 16842964, 2130772036, 2130772046, 2130772047, 2130772048, 2130772049,
                2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};
        int[] otherBackgroundAttrs = {16842964, 2130772036, 2130772057, 2130772058, 2130772059};
        (new int[1])[0] = 2130771990;
        int[] sixAttrs = {2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034};
        int[] threeAttrs = {2130771987, 2130771988, 2130771989};
    }
}
