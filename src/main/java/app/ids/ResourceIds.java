/*
 * Holds one layout resource identifier as a compile-time int constant.
 */
package app.ids;

public final class ResourceIds {
    public static final int LAYOUT_ID = 2130969748;
}
