package app.resources.misc;

/**
 * Utility class for keeping track of resIds
 */
public final class LayoutResIds {
    public static final int layoutResId = 0x7f0d012c;
}
