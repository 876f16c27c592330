// Stand-in for HMS Map Kit (Marker): a marker the map holds; its state is recorded, nothing is drawn.
package com.huawei.hms.maps.model;

import androidx.annotation.Nullable;

/**
 * remove() marks the marker once and tells its Owner, which drops it from the map's list; later
 * calls do nothing. Setters only record values, showInfoWindow only sets a flag, and ids come from
 * one shared counter.
 */
public final class Marker {
    public interface Owner { void onRemoved(Marker marker); }

    private static int nextId;
    private final String id;
    private final Owner owner;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV, alpha, zIndex, rotation;
    private boolean flat, visible, removed;
    private Object tag;

    public Marker(Owner owner, MarkerOptions o) {
        synchronized (Marker.class) { id = "m" + (nextId++); }
        this.owner = owner;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        alpha = o.alpha;
        zIndex = o.zIndex;
        rotation = o.rotation;
        flat = o.flat;
        visible = o.visible;
    }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }

    public float getAlpha() { return alpha; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isFlat() { return flat; }

    public void setFlat(boolean flat) { this.flat = flat; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public Object getTag() { return tag; }

    public void setTag(@Nullable Object tag) { this.tag = tag; }

    private boolean infoWindowShown;

    public void showInfoWindow() { infoWindowShown = true; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    public boolean isRemoved() { return removed; }

    public void remove() {
        if (removed) return;
        removed = true;
        owner.onRemoved(this);
    }
}
