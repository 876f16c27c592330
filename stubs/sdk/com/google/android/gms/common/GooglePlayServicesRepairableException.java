// Stand-in for Google Play services base (GooglePlayServicesRepairableException).
package com.google.android.gms.common;

/**
 * Carries no resolution intent, unlike the real exception.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() { return connectionStatusCode; }
}
