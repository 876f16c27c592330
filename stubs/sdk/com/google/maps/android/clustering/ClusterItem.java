// Stand-in for android-maps-utils (ClusterItem): an item that can be clustered on a stand-in GoogleMap.
package com.google.maps.android.clustering;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    @NonNull LatLng getPosition();

    @Nullable String getTitle();

    @Nullable String getSnippet();

    @Nullable Float getZIndex();
}
