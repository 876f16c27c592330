/*
 * Wraps report markers and static markers as Google Maps cluster items and converts each one into
 * a MapMarker through toSSMarker. Each variant reads its position from its model's latitude and
 * longitude. It builds its pin through MarkerIconMapper, or uses the shared HomeReportsMapResource
 * fallback when no image is given. Equality and hashing rest on the id alone, so sets and diffing
 * treat updated copies of one item as the same item. Static markers get z-index 2 and reports get
 * 1.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.domain.entities.StaticMarkerModel
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData
import cl.lorviria.shared.data.database.entities.reports.ReportType
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import app.maps.convert.fromGoogleLatLng
import map.converters.MarkerIconMapper
import map.model.MapMarker
import map.model.MarkerAnchor
import map.model.ReportMapItemData
import map.model.StaticMarkerMapItemData
import app.media.ImageSource

/**
 * The data required to represent different types of [ClusterItem] on the map.
 */
sealed interface HomeMapClusterItemModel : ClusterItem, HomeMapClusterItemModelContract {

    /**
     * Stable string key per item: the report id as text, or the static marker's uuid.
     */
    val identifier: String
    override fun getPosition(): LatLng
    override fun getSnippet(): String?
    override fun getTitle(): String?
    override fun getZIndex(): Float?

    /**
     * Represents a single report marker.
     *
     * @property reportMarkerData the report data used to display the marker on the map
     */
    data class Report(
        val reportMarkerData: ReportMarkerData,
        val markerAssetModel: ImageSource?,
        override val isFlat: Boolean = false
    ) : HomeMapClusterItemModel {

        // True only when the report's type equals 33; it decides which anchor the marker uses.
        private val isCommunity: Boolean get() = 33 == reportMarkerData.type

        // A getter, so the anchor is recomputed from the report's type on every access.
        override val anchor: MarkerAnchor
            get() = if (isCommunity) MarkerAnchor(0.5f) else MarkerAnchor.center()

        // Resolved once at construction; a null markerAssetModel gives the shared fallback
        // descriptor.
        override val pinIcon: BitmapDescriptor = markerAssetModel?.let {
            with(MarkerIconMapper) { markerAssetModel.toMapIconModel() }
        } ?: HomeReportsMapResource.fallbackPinBitmapDescriptor

        override val identifier: String
            get() = reportMarkerData.id.toString()

        override fun getPosition(): LatLng = LatLng(reportMarkerData.latitude, reportMarkerData.longitude)

        override fun getSnippet(): String? = null

        override fun getTitle(): String? = null

        val reportId: Int
            get() = reportMarkerData.id

        val reportType: ReportType?
            get() = reportMarkerData.reportType

        // Seen reports start at half opacity and unseen ones fully opaque; the value is mutable
        // and does not count for equality.
        override var alpha: Float = if (reportMarkerData.wasSeen()) 0.5f else 1.0f

        override fun getZIndex(): Float = 1f

        // Replaces the data-class equality so that only reportId counts; a copy with another
        // alpha, asset or flat flag is still equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (Report::class.java != other?.javaClass) return false

            other as Report

            if (reportId != other.reportId) return false

            return true
        }

        // Returns the id itself, which matches equals because equals compares only reportId.
        override fun hashCode(): Int {
            return reportId
        }

        // The icon passed on is the raw ImageSource, not pinIcon, so a null asset stays null here.
        override fun toSSMarker(): MapMarker =
            MapMarker(
                tag = reportId.toString(),
                position = getPosition().fromGoogleLatLng(),
                clusterable = true,
                flat = isFlat,
                icon = markerAssetModel,
                zIndex = getZIndex(),
                alpha = alpha,
                anchor = anchor,
                mapItemData = reportType?.let {
                    // Built only when reportType is non-null; otherwise mapItemData is null.
                    ReportMapItemData(reportId, it.id)
                },
                infoWindowData = null
            )
    }

    /**
     * Represents the static marker.
     *
     * @property staticMarkerModel the domain model which describes a static marker
     */
    data class StaticMarker(
        val staticMarkerModel: StaticMarkerModel,
        override val isFlat: Boolean = true,
        override val anchor: MarkerAnchor = MarkerAnchor(0.5f)
    ) : HomeMapClusterItemModel {

        override val identifier: String
            get() = staticMarkerModel.uuid

        override fun getPosition(): LatLng = LatLng(staticMarkerModel.latitude, staticMarkerModel.longitude)

        /**
         * Same icon rule as reports: map the pin image if present, else use the shared fallback.
         */
        override val pinIcon: BitmapDescriptor = staticMarkerModel.pinImageModel?.let {
            with(MarkerIconMapper) { it.toMapIconModel() }
        } ?: HomeReportsMapResource.fallbackPinBitmapDescriptor

        override fun getSnippet(): String? = null

        override fun getTitle(): String? = null

        override var alpha: Float = 1.0f

        /**
         * Higher than the reports' 1, so static pins draw above report pins.
         */
        override fun getZIndex(): Float = 2f

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (StaticMarker::class.java != other?.javaClass) return false

            other as StaticMarker

            // Compares uuid only, ignoring isFlat and anchor.
            return staticMarkerModel.uuid == other.staticMarkerModel.uuid
        }

        override fun hashCode(): Int {
            return staticMarkerModel.uuid.hashCode()
        }

        /**
         * Marked non-clusterable, so static markers stay separate from report clusters; both tag
         * and item data carry the uuid.
         */
        override fun toSSMarker(): MapMarker =
            MapMarker(
                tag = identifier,
                position = getPosition().fromGoogleLatLng(),
                clusterable = false,
                flat = isFlat,
                icon = staticMarkerModel.pinImageModel,
                zIndex = getZIndex(),
                alpha = alpha,
                anchor = anchor,
                mapItemData = StaticMarkerMapItemData(staticMarkerModel.uuid),
                infoWindowData = null
            )
    }
}
