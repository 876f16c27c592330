/*
 * Holds one fixed public int constant, stringResId, for use elsewhere.
 */
package app.resources.icons;

public final class StringResIds {
    public static final int stringResId = 0x7f100001;
}
