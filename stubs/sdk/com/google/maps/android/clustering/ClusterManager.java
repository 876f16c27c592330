// Stand-in for android-maps-utils (ClusterManager): keeps the items, groups those that lie close
// together at the current zoom (distance-based, 100 dp) and hands the result to the renderer; marker
// clicks on its collections go to the cluster and item listeners.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

    private static final double MAX_DISTANCE_DP = 100;

    private final Context context;
    private final GoogleMap map;
    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final Set<T> items = new LinkedHashSet<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClick;
    private OnClusterItemClickListener<T> itemClick;
    private float lastZoom = -1f;

    public ClusterManager(Context context, GoogleMap map) { this(context, map, new MarkerManager(map)); }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.context = context;
        this.map = map;
        this.markerManager = markerManager;
        this.markers = markerManager.newCollection();
        this.clusterMarkers = markerManager.newCollection();
        this.markers.setOnMarkerClickListener(this);
        this.clusterMarkers.setOnMarkerClickListener(this);
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() { return markers; }

    public MarkerManager.Collection getClusterMarkerCollection() { return clusterMarkers; }

    public MarkerManager getMarkerManager() { return markerManager; }

    public ClusterRenderer<T> getRenderer() { return renderer; }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) { clusterClick = listener; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClick = listener; }

    public boolean addItem(T item) { synchronized (items) { return items.add(item); } }

    public boolean addItems(Collection<T> add) { synchronized (items) { return items.addAll(add); } }

    public boolean removeItem(T item) { synchronized (items) { return items.remove(item); } }

    public void clearItems() { synchronized (items) { items.clear(); } }

    public Collection<T> getAllItems() { synchronized (items) { return new ArrayList<>(items); } }

    /** Groups the items for the current zoom and renders them. */
    public void cluster() {
        // Clusters and renders at once on the calling thread, so the renderer has the new markers
        // when cluster() returns; the library clusters on a background task and renders
        // afterwards.
        float zoom = map.getCameraPosition().zoom;
        lastZoom = zoom;
        renderer.onClustersChanged(clusters(zoom));
    }

    private Set<Cluster<T>> clusters(float zoom) {
        List<T> all = new ArrayList<>(getAllItems());
        double density = context.getResources().getDisplayMetrics().density;
        // The square's side uses the fractional zoom here; the library's distance algorithm
        // truncates the zoom to an int first.
        double span = MAX_DISTANCE_DP * density / (256.0 * Math.pow(2, zoom));
        Set<T> visited = new HashSet<>();
        Set<Cluster<T>> out = new LinkedHashSet<>();
        for (T candidate : all) {
            if (visited.contains(candidate)) continue;
            double cx = x(candidate.getPosition()), cy = y(candidate.getPosition());
            List<T> members = new ArrayList<>();
            for (T other : all) {
                // Each item goes to the first candidate whose square holds it. The library's
                // algorithm also searches items already placed and moves one to the new cluster
                // when its candidate is nearer.
                if (visited.contains(other)) continue;
                if (Math.abs(x(other.getPosition()) - cx) <= span / 2 && Math.abs(y(other.getPosition()) - cy) <= span / 2) {
                    members.add(other);
                }
            }
            visited.addAll(members);
            out.add(new StaticCluster<>(candidate.getPosition(), members));
        }
        return out;
    }

    private static double x(LatLng p) { return (p.longitude + 180.0) / 360.0; }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    @Override
    public void onCameraIdle() {
        if (renderer instanceof GoogleMap.OnCameraIdleListener) ((GoogleMap.OnCameraIdleListener) renderer).onCameraIdle();
        if (map.getCameraPosition().zoom != lastZoom) cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClick != null && clusterClick.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && itemClick != null && itemClick.onClusterItemClick(item);
    }

    static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng center;
        private final List<T> members;

        StaticCluster(LatLng center, List<T> members) {
            this.center = center;
            this.members = Collections.unmodifiableList(members);
        }

        @Override public LatLng getPosition() { return center; }

        @Override public Collection<T> getItems() { return members; }

        @Override public int getSize() { return members.size(); }
    }
}
