/*
 * Static forwarding facade: each max, min, clamp, point, rect, scale and compare overload passes
 * its arguments unchanged to the same-named static method of SafeTagViewItem, which this final
 * class extends, and returns that result. No state is kept here. Overloads are chosen at compile
 * time by argument type, so an int call stays on the int version and a long call on the long one.
 */
package app.math;

import app.details.BaseDetailsFragment;

public final class Maths extends SafeTagViewItem {

    public static int max(int a, int b) {
        return SafeTagViewItem.max(a, b);
    }

    public static long max(long a, long b) {
        return SafeTagViewItem.max(a, b);
    }

    public static double max(double a, double b) {
        return SafeTagViewItem.max(a, b);
    }

    public static int min(int a, int b) {
        return SafeTagViewItem.min(a, b);
    }

    public static long min(long a, long b) {
        return SafeTagViewItem.min(a, b);
    }

    /**
     * Arguments go in the order value, min, max, and are forwarded in that same order.
     */
    public static double clamp(double value, double min, double max) {
        return SafeTagViewItem.clamp(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return SafeTagViewItem.clamp(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return SafeTagViewItem.clamp(value, min, max);
    }
    public static SafeTagDetailsAction createPoint(int x, int y) {
        return SafeTagViewItem.createPoint(x, y);
    }

    public static Rect createRect(int width, int height) {
        return SafeTagViewItem.createRect(width, height);
    }

    public static SafeTagDetailsAction scale(SafeTagDetailsAction p, int scale) {
        return SafeTagViewItem.scale(p, scale);
    }

    public static int compare(Rect a, BaseDetailsFragment b) {
        return SafeTagViewItem.compare(a, b);
    }

}
