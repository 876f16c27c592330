// Stand-in for Firebase (com.google.firebase.Timestamp): seconds and nanoseconds since the epoch.
package com.google.firebase;

import java.util.Date;

public final class Timestamp implements Comparable<Timestamp> {
    private final long seconds;
    private final int nanoseconds;

    /**
     * Nothing is range-checked in this stub, whereas Firebase throws IllegalArgumentException when
     * nanoseconds fall outside 0 to 999,999,999 or seconds fall outside its supported years.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Timestamp(Date date) {
        long millis = date.getTime();
        long secs = Math.floorDiv(millis, 1000L);
        this.seconds = secs;
        this.nanoseconds = (int) (millis - secs * 1000L) * 1_000_000;
    }

    public static Timestamp now() { return new Timestamp(new Date()); }

    public long getSeconds() { return seconds; }

    public int getNanoseconds() { return nanoseconds; }

    public Date toDate() { return new Date(seconds * 1000L + nanoseconds / 1_000_000); }

    @Override
    public int compareTo(Timestamp other) {
        if (seconds != other.seconds) return Long.compare(seconds, other.seconds);
        return Integer.compare(nanoseconds, other.nanoseconds);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timestamp && compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() { return Long.hashCode(seconds) * 31 + nanoseconds; }

    @Override
    public String toString() { return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")"; }
}
