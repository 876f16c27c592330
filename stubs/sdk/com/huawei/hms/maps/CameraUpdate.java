// Stand-in for HMS Map Kit (CameraUpdate): a change of the camera position.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change { CameraPosition apply(HuaweiMap map, CameraPosition current); }

    final Change change;

    CameraUpdate(Change change) { this.change = change; }
}
