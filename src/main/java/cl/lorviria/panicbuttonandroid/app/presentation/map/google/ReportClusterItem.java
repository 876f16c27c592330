/*
 * Wraps one ReportMarkerData record as a map clustering item. The constructor copies what the map
 * needs: a position built from latitude and longitude, an optional pin icon, an opacity, and flags
 * taken from the report's type. Identity depends only on the report id, so two items for the same
 * report compare equal and hash alike. Only alpha can change after construction.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map.google;

import com.google.maps.android.clustering.ClusterItem;

import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData;
import cl.lorviria.shared.data.database.entities.reports.ReportType;

import com.google.android.gms.maps.model.LatLng;

import map.converters.MarkerIconMapper;

import com.google.android.gms.maps.model.BitmapDescriptor;

import app.media.ImageSource;

public class ReportClusterItem implements ClusterItem {

    private LatLng position;
    private ReportMarkerData reportMarkerData;
    private ImageSource markerAssetModel;
    private int reportId;
    private BitmapDescriptor pinIcon;
    private float alpha;
    private ReportType type;
    private boolean isCommunity;

    public ReportClusterItem(ReportMarkerData reportMarkerData, ImageSource markerAssetModel) {
        this.position = new LatLng(reportMarkerData.getLatitude(), reportMarkerData.getLongitude());
        this.markerAssetModel = markerAssetModel;

        // With no asset model the icon stays null, and getPinIcon returns null.
        if (markerAssetModel != null) {
            pinIcon = MarkerIconMapper.toMapIconModel(markerAssetModel);
        }

        this.reportMarkerData = reportMarkerData;
        this.reportId = reportMarkerData.getId();
        // A seen value of 1 shows the marker at half opacity (0.5). Any other value, such as 0,
        // gives full opacity (1).
        this.alpha = (reportMarkerData.getSeen() == 1) ? 0.5f : 1f;
        this.type = reportMarkerData.getReportType();
        // type 33 marks a community report
        this.isCommunity = 33 == reportMarkerData.getType();
    }

    public ImageSource getMarkerAssetModel() {
        return markerAssetModel;
    }

    /**
     * Compares report ids only. Items built from different data objects with the same id, for
     * example 7, are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReportClusterItem model = (ReportClusterItem) obj;
        return reportId == model.reportId;
    }

    /**
     * Returns the id itself, which matches equals: equal items always share an id and so a hash.
     */
    @Override
    public int hashCode() {
        return reportId;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Null means the item sets no z-index of its own.
     */
    @Override
    public Float getZIndex() {
        return null;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public int getReportId() {
        return reportId;
    }

    public BitmapDescriptor getPinIcon() {
        return pinIcon;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Only changes the stored value. A marker already on the map keeps its alpha until it is
     * redrawn.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public ReportType getType() {
        return type;
    }

    public boolean isCommunity() {
        return isCommunity;
    }

    public ReportMarkerData getReportMarkerData() {
        return reportMarkerData;
    }
}
