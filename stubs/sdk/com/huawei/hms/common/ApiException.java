// Stand-in for HMS Core (com.huawei.hms.common.ApiException).
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    /**
     * This stub builds the exception from a code and message; the HMS ApiException is built from a
     * Status.
     */
    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return statusCode; }
}
