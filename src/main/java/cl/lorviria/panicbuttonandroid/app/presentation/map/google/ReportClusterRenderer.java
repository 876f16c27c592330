/*
 * Draws HomeMapClusterItemModel markers and clusters on a GoogleMap. It also handles their clicks,
 * installing itself as both click listeners on the ClusterManager it receives. The current zoom
 * comes from local broadcasts with action "ZOOM", and clusters are only drawn while that zoom is
 * 12 or less. Each marker takes its icon, alpha, flatness, z-index and anchor from its item, both
 * when the marker is first created and when it is updated. Callers must call unregisterReceiver
 * with a context when done, because the constructor registers a receiver.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.HomeMapClusterItemModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import map.model.MarkerAnchor;

public class ReportClusterRenderer extends DefaultClusterRenderer<HomeMapClusterItemModel> implements ClusterManager.OnClusterItemClickListener<HomeMapClusterItemModel>, ClusterManager.OnClusterClickListener<HomeMapClusterItemModel> {
    private static final String TAG = "ReportClusterRenderer";
    private final CustomOnClusterItemClickListener listener;

    /**
     * Written by the broadcast receiver and read during clustering. It starts at 0, so the zoom
     * check allows clustering until the first broadcast arrives.
     */
    private float zoom;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "zoom" extra resets the zoom to 0.
            zoom = intent.getFloatExtra("zoom", 0);
        }
    };

    public ReportClusterRenderer(Context context,
                                 GoogleMap map,
                                 ClusterManager<HomeMapClusterItemModel> clusterManager,
                                 CustomOnClusterItemClickListener listener) {
        super(context, map, clusterManager);
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);
        this.listener = listener;
        // This stays registered until unregisterReceiver is called.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("ZOOM"));
    }

    //click cluster
    @Override
    public boolean onClusterClick(Cluster cluster) {
        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // does not run.
        listener.onClusterClicked(cluster.getPosition());
        return true;
    }

    //click clusterItem
    @Override
    public boolean onClusterItemClick(HomeMapClusterItemModel item) {
        timber.log.Timber.tag(TAG).d("onClusterItemClick triggered");
        // Setting alpha on the item as well as the marker keeps the half opacity when
        // onClusterItemUpdated later copies the item's alpha back onto the marker.
        item.setAlpha(0.5f);

        Marker markerObj = getMarker(item);
        markerObj.setAlpha(0.5f);

        listener.onClusterItemClicked(item);
        return true;
    }

    public void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<HomeMapClusterItemModel> cluster) {
        // At zoom 13 nothing is drawn as a cluster. At zoom 12 or below the default size rule of
        // the base renderer decides.
        return zoom <= 12 && super.shouldRenderAsCluster(cluster);
    }

    @Override
    protected void onClusterItemUpdated(HomeMapClusterItemModel item, Marker marker) {
        //Update Marker data here
        marker.setIcon(item.getPinIcon());
        marker.setAlpha(item.getAlpha());
        marker.setFlat(item.isFlat());
        // When the item has no z-index, the marker keeps the one it already has.
        if (item.getZIndex() != null) marker.setZIndex(item.getZIndex());

        MarkerAnchor anchor = item.getAnchor();
        marker.setAnchor(anchor.getAnchorU(), anchor.getAnchorV());
    }

    @Override
    protected void onBeforeClusterItemRendered(HomeMapClusterItemModel item, MarkerOptions markerOptions) {
        //Define MarkerOptions data here
        markerOptions.icon(item.getPinIcon())
                .alpha(item.getAlpha())
                .flat(item.isFlat());

        if (item.getZIndex() != null) markerOptions.zIndex(item.getZIndex());

        MarkerAnchor anchor = item.getAnchor();
        markerOptions.anchor(anchor.getAnchorU(), anchor.getAnchorV());
    }

    public interface CustomOnClusterItemClickListener {
        void onClusterClicked(LatLng position);

        void onClusterItemClicked(HomeMapClusterItemModel model);
    }
}
