// Stand-in for HMS Map Kit (OnMapReadyCallback).
package com.huawei.hms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull HuaweiMap googleMap);
}
