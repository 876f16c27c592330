// Stand-in for HMS Location Kit (LocationRequest): interval, fastest interval, smallest
// displacement and priority of location updates.
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() { return new LocationRequest(); }

    /**
     * These setters return nothing here; the HMS LocationRequest setters return the request, so
     * calls can be chained.
     */
    public void setInterval(long millis) { interval = millis; }

    public long getInterval() { return interval; }

    public void setFastestInterval(long millis) { fastestInterval = millis; }

    public long getFastestInterval() { return fastestInterval; }

    public void setSmallestDisplacement(float meters) { smallestDisplacement = meters; }

    public float getSmallestDisplacement() { return smallestDisplacement; }

    public void setPriority(int priority) { this.priority = priority; }

    public int getPriority() { return priority; }
}
