// Stand-in for android-maps-utils (MarkerManager): groups a stand-in map's markers into collections and
// routes a marker click and the info window of a marker to the collection that owns the marker.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager implements GoogleMap.OnMarkerClickListener, GoogleMap.InfoWindowAdapter {
    private final GoogleMap map;
    private final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        if (map != null) {
            map.setOnMarkerClickListener(this);
            map.setInfoWindowAdapter(this);
        }
    }

    public Collection newCollection() { return new Collection(); }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection c = owners.get(marker);
        return c != null && c.clickListener != null && c.clickListener.onMarkerClick(marker);
    }

    @Override
    public android.view.View getInfoWindow(Marker marker) {
        Collection c = owners.get(marker);
        return c != null && c.infoWindowAdapter != null ? c.infoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public android.view.View getInfoContents(Marker marker) {
        Collection c = owners.get(marker);
        return c != null && c.infoWindowAdapter != null ? c.infoWindowAdapter.getInfoContents(marker) : null;
    }

    public class Collection {
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.OnMarkerClickListener clickListener;
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        public boolean remove(Marker marker) {
            if (!markers.remove(marker)) return false;
            owners.remove(marker);
            marker.remove();
            return true;
        }

        public void clear() {
            for (Marker m : new ArrayList<>(markers)) remove(m);
        }

        /**
         * Returns a copy, so later adds and removes don't show in it, unlike the library's
         * collection, which gives an unmodifiable live view of its markers.
         */
        public java.util.Collection<Marker> getMarkers() { return new ArrayList<>(markers); }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { clickListener = listener; }

        public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    }
}
