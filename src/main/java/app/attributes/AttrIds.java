/*
 * Holds four int attribute resource id constants, with no methods or state.
 */
package app.attributes;

/**
 * Resource ids of attributes.
 */
public final class AttrIds {
    public static final int attrValue1 = 2130772029;

    public static final int attrValue2 = 2130772030;

    public static final int attrValue3 = 2130772033;

    public static final int attrValue4 = 2130772037;
}
