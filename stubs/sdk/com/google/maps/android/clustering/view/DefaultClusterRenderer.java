// Stand-in for android-maps-utils (DefaultClusterRenderer): one marker per cluster of at least
// getMinClusterSize() items, else one marker per item, made through the same hooks as the real renderer
// (onBeforeClusterItemRendered, onClusterItemUpdated, shouldRenderAsCluster ...). Nothing is drawn.
package com.google.maps.android.clustering.view;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
    private int minClusterSize = 4;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    public int getMinClusterSize() { return minClusterSize; }

    public void setMinClusterSize(int size) { minClusterSize = size; }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) { return cluster.getSize() >= minClusterSize; }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // Here a snippet without a title stays a snippet; the library puts it in as the title.
        if (item.getTitle() != null) markerOptions.title(item.getTitle());
        if (item.getSnippet() != null) markerOptions.snippet(item.getSnippet());
    }

    protected void onClusterItemUpdated(T item, Marker marker) {
        // Only the position is updated here; the library also copies a changed title and snippet
        // onto the marker.
        marker.setPosition(item.getPosition());
    }

    protected void onClusterItemRendered(T item, Marker marker) {}

    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        // The library's icon shows the count on a coloured circle and sets no title; here the
        // default pin gets the size as its title.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker()).title(String.valueOf(cluster.getSize()));
    }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) {}

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Every cluster marker is removed and made anew on each call, at once and without
        // animation; the library renders from a background queue and animates markers between zoom
        // levels.
        for (Marker m : clusterMarkers.keySet()) clusterManager.getClusterMarkerCollection().remove(m);
        clusterMarkers.clear();
        Map<T, Marker> keep = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = clusterManager.getClusterMarkerCollection().addMarker(options);
                clusterMarkers.put(marker, cluster);
                onClusterRendered(cluster, marker);
                continue;
            }
            for (T item : cluster.getItems()) {
                Marker marker = itemMarkers.get(item);
                if (marker != null) {
                    onClusterItemUpdated(item, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    if (item.getZIndex() != null) options.zIndex(item.getZIndex());
                    onBeforeClusterItemRendered(item, options);
                    marker = clusterManager.getMarkerCollection().addMarker(options);
                    onClusterItemRendered(item, marker);
                }
                keep.put(item, marker);
            }
        }
        for (Map.Entry<T, Marker> e : itemMarkers.entrySet()) {
            if (!keep.containsKey(e.getKey())) clusterManager.getMarkerCollection().remove(e.getValue());
        }
        itemMarkers.clear();
        itemMarkers.putAll(keep);
        markerItems.clear();
        for (Map.Entry<T, Marker> e : keep.entrySet()) markerItems.put(e.getValue(), e.getKey());
    }

    @Override
    public void onAdd() {}

    @Override
    public void onRemove() {}

    public Marker getMarker(T item) { return itemMarkers.get(item); }

    @Override
    public Cluster<T> getCluster(Marker marker) { return clusterMarkers.get(marker); }

    @Override
    public T getClusterItem(Marker marker) { return markerItems.get(marker); }
}
