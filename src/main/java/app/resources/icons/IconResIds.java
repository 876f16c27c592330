package app.resources.icons;

/**
 * Utility class for keeping track of resIds
 */
public final class IconResIds {
    public static final int iconResId = 0x7f080670;
}
