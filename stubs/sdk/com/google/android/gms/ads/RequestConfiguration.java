// Stand-in for Google Mobile Ads (RequestConfiguration): the test device ids requests are made for.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

/**
 * Only test device ids are kept; the real configuration also carries content rating and
 * child-directed settings.
 */
public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) { this.testDeviceIds = testDeviceIds; }

    @NonNull
    public List<String> getTestDeviceIds() { return new ArrayList<>(testDeviceIds); }

    @NonNull
    public Builder toBuilder() { return new Builder().setTestDeviceIds(testDeviceIds); }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        @NonNull
        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
            return this;
        }

        @NonNull
        public RequestConfiguration build() { return new RequestConfiguration(testDeviceIds); }
    }
}
