// Stand-in for HMS Map Kit (MarkerOptions): how a marker is to be drawn.
package com.huawei.hms.maps.model;

/**
 * A plain holder read field by field by Marker's constructor; defaults are the bottom-centre
 * anchor (0.5, 1), full alpha and visible, and a null icon stays null.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1.0f;
    boolean flat;
    float alpha = 1.0f;
    float zIndex;
    float rotation;
    boolean visible = true;
    boolean clusterable;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions anchorMarker(float u, float v) { anchorU = u; anchorV = v; return this; }

    public MarkerOptions flat(boolean flat) { this.flat = flat; return this; }

    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }

    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }

    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }

    public MarkerOptions clusterable(boolean clusterable) { this.clusterable = clusterable; return this; }

    public boolean isClusterable() { return clusterable; }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public float getAlpha() { return alpha; }

    public float getZIndex() { return zIndex; }

    public boolean isFlat() { return flat; }
}
