// Stand-in for Google Maps SDK (GoogleMap). Nothing is drawn: the map records its markers, camera,
// map type and listeners, and moving the camera calls the camera listeners (posted to the main thread) as
// the real map does.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnMarkerClickListener { boolean onMarkerClick(@NonNull Marker marker); }

    public interface OnMapClickListener { void onMapClick(@NonNull LatLng point); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(@NonNull Marker marker); }

    public interface InfoWindowAdapter {
        @Nullable View getInfoWindow(@NonNull Marker marker);

        @Nullable View getInfoContents(@NonNull Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener moveStarted;
    private OnCameraMoveListener move;
    private OnCameraIdleListener idle;
    private OnMarkerClickListener markerClick;
    private OnMapClickListener mapClick;
    private OnInfoWindowClickListener infoWindowClick;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(@Nullable View view) { this.view = view; }

    int widthPx() { return view == null ? 0 : view.getWidth(); }

    int heightPx() { return view == null ? 0 : view.getHeight(); }

    float zoomToFit(LatLngBounds b, int padding) {
        double w = Math.max(1, widthPx() - 2 * padding), h = Math.max(1, heightPx() - 2 * padding);
        double dx = Math.abs(Projection.worldX(b.northeast.longitude) - Projection.worldX(b.southwest.longitude));
        double dy = Math.abs(Projection.worldY(b.southwest.latitude) - Projection.worldY(b.northeast.latitude));
        double zx = dx == 0 ? 21 : Math.log(w / 256.0 / dx) / Math.log(2);
        double zy = dy == 0 ? 21 : Math.log(h / 256.0 / dy) / Math.log(2);
        return (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
    }

    @NonNull
    public CameraPosition getCameraPosition() { return camera; }

    @NonNull
    public UiSettings getUiSettings() { return uiSettings; }

    @NonNull
    public Projection getProjection() { return new Projection(this); }

    public int getMapType() { return mapType; }

    public void setMapType(int type) { mapType = type; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * Only a flag here; the real map throws a SecurityException when the app lacks location
     * permission, and draws the location layer.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    /**
     * Fixed here; on the real map the maximum zoom depends on map type and on the place being
     * viewed.
     */
    public float getMaxZoomLevel() { return 21f; }

    public float getMinZoomLevel() { return 2f; }

    /**
     * The camera takes its new place at once; as on the real map, the listeners (and an animation's
     * callback) hear of it afterwards, on the main thread, so listeners set right after a move hear it too.
     */
    private void applyCamera(CameraUpdate update, int reason, @Nullable CancelableCallback callback) {
        CameraPosition next = update.change.apply(this, camera);
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (moveStarted != null) moveStarted.onCameraMoveStarted(reason);
            if (move != null) move.onCameraMove();
            if (callback != null) callback.onFinish();
            if (idle != null) idle.onCameraIdle();
        });
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(@NonNull CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /**
     * The camera jumps at once and the callback always gets onFinish; the real animation takes
     * time, calls onCameraMove repeatedly, and calls onCancel when a gesture or another move
     * interrupts it.
     */
    public void animateCamera(@NonNull CameraUpdate update, @Nullable CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    @NonNull
    public Marker addMarker(@NonNull MarkerOptions options) {
        Marker marker = new Marker(markers::remove, options);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map. */
    @NonNull
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
    }

    public void setOnCameraMoveStartedListener(@Nullable OnCameraMoveStartedListener l) { moveStarted = l; }

    public void setOnCameraMoveListener(@Nullable OnCameraMoveListener l) { move = l; }

    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener l) { idle = l; }

    /**
     * Stored only; with nothing drawn, no tap ever reaches the marker, map or info window
     * listeners, nor is the adapter ever asked for a view.
     */
    public void setOnMarkerClickListener(@Nullable OnMarkerClickListener l) { markerClick = l; }

    @Nullable
    public OnMarkerClickListener getOnMarkerClickListener() { return markerClick; }

    public void setOnMapClickListener(@Nullable OnMapClickListener l) { mapClick = l; }

    public void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener l) { infoWindowClick = l; }

    public void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    @Nullable
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
}
