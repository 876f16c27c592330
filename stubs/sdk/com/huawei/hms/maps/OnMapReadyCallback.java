// Stand-in for HMS Map Kit (OnMapReadyCallback).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
