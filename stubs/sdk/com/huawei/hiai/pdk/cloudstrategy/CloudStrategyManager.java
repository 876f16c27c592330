// Stand-in for the HiAI pdk cloud strategy manager (CloudStrategyManager): Huawei's Global Routing
// Service (GRS) can't be reached here, so a service's URL is read from the system property
// "hiai.grs.<serviceName>.<key>"; none set gives the empty result, which its caller handles.
package com.huawei.hiai.pdk.cloudstrategy;

public final class CloudStrategyManager {
    private static final CloudStrategyManager INSTANCE = new CloudStrategyManager();

    private CloudStrategyManager() {}

    public static CloudStrategyManager getInstance() { return INSTANCE; }

    public String grsSyncProcess(String serviceName, String key) {
        return System.getProperty("hiai.grs." + serviceName + "." + key, "");
    }
}
