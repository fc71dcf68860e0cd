/*
 * Holds three fixed arrays of attribute resource IDs, grouped as platform, app and theme
 * attributes.
 */
package app.startup;

public abstract class AttrIds {
    public static final int[] platformAttrIds = {16842901, 16842904, 16843033, 16843087};
    public static final int[] appAttrIds = {2130969630, 2130969631, 2130969632, 2130969633, 2130969634};
    public static final int[] themeAttrIds = {2130968717, 2130968718, 2130968719, 2130968720, 2130968721};
}
