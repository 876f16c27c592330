/*
 * Holds two fixed public int constants, logoResId and bannerResId.
 */
package app.resources.misc;

public final class ImageResIds {
    public static final int logoResId = 2131231855;

    public static final int bannerResId = 2131231978;
}
