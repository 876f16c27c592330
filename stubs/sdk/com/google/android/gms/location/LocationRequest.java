// Stand-in for Google Play services Location (LocationRequest): interval, fastest interval, smallest
// displacement and priority of location updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setInterval(long millis) { interval = millis; return this; }

    public long getInterval() { return interval; }

    public LocationRequest setFastestInterval(long millis) { fastestInterval = millis; return this; }

    public long getFastestInterval() { return fastestInterval; }

    /**
     * Returns void here, so it cannot be chained as the real setter, which returns the request,
     * can.
     */
    public void setSmallestDisplacement(float meters) { smallestDisplacement = meters; }

    public float getSmallestDisplacement() { return smallestDisplacement; }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }

    public int getPriority() { return priority; }
}
