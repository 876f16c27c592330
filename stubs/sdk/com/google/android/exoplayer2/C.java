// Stand-in for ExoPlayer 2.x (C): the "unknown time" constant.
package com.google.android.exoplayer2;

public final class C {
    private C() {}

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
