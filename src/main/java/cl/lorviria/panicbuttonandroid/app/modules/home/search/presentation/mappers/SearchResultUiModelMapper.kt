/*
 * Converts between business marker domain objects, report search data and the search screen's
 * result models, and turns those results into map markers. Single-item functions copy fields
 * across. The list functions convert each item separately: a failing item is handed to
 * onMapperError and dropped, so the output can be shorter than the input but keeps its order. A
 * business marker result's map marker carries a BusinessMarker rebuilt from that result, so the
 * two directions of the business conversion are used together.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.mappers

import app.media.ImageSource

import cl.lorviria.businessmarkers.domain.exceptions.BusinessMarkerException
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.mappers.PinDescriptorInfoMappers
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel.BusinessMarkerSearchResult
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel.ReportSearchResult
import cl.lorviria.panicbuttonandroid.app.presentation.search.BusinessMarkerItemData

import business.BusinessMarker

import map.model.GeoPoint
import map.model.MapMarker
import map.model.ReportMapItemData

object SearchResultUiModelMapper {

    /**
     * The round trip is lossy in one place: a null avatarImageUrl returns as an empty string, and
     * converting that back keeps the empty string rather than null.
     */
    fun BusinessMarkerSearchResult.toBusinessMarker(): BusinessMarker = BusinessMarker(
        businessName = businessName,
        businessUuid = businessUuid,
        pinImageModel = pinImageModel,
        avatarImageUrl = avatarImageUrl.orEmpty(),
        coverImageUrl = coverImageUrl,
        description = description,
        callToActionUrl = callToActionUrl,
        latitude = latitude,
        longitude = longitude,
        address = address,
        uuid = uuid,
    )

    fun BusinessMarker.toBusinessMarkerSearchResult(): BusinessMarkerSearchResult = BusinessMarkerSearchResult(
        uuid = uuid,
        businessUuid = businessUuid,
        pinImageModel = pinImageModel,
        avatarImageUrl = avatarImageUrl,
        businessName = businessName,
        description = description,
        coverImageUrl = coverImageUrl,
        callToActionUrl = callToActionUrl,
        latitude = latitude,
        longitude = longitude,
        address = address,
    )

    /**
     * An empty list gives an empty list. When one marker fails, the cause and the failing marker
     * are wrapped in BusinessMarkerException before reaching onMapperError, so the callback can
     * tell which marker failed.
     */
    fun List<BusinessMarker>.toBusinessMarkersResult(
        onMapperError: (Throwable) -> Unit,
    ): List<BusinessMarkerSearchResult> = this
        .mapNotNull { businessMarker ->
            runCatching { businessMarker.toBusinessMarkerSearchResult() }
                .getOrElse {
                    val mappingError = BusinessMarkerException("Error mapping BusinessMarker to BusinessMarkerResult", it, businessMarker)
                    onMapperError.invoke(mappingError)
                    null
                }
        }

    /**
     * reportTypeImageUrl becomes the avatar, so the result shows the report type's image, not an
     * image of the report itself.
     */
    fun SearchReport.toReportSearchResult(): ReportSearchResult = ReportSearchResult(
        id = id,
        uuid = uuid,
        type = type,
        avatarImageUrl = reportTypeImageUrl,
        title = title,
        description = description,
        // Cover is the source of the first JPEG media, if it is not empty
        coverImageUrl = filesMedia.firstOrNull { it.isJpeg() }?.source?.takeIf(String::isNotEmpty),
        createdAt = createdAt,
        seen = seen,
        location = location,
        latitude = latitude,
        longitude = longitude,
    )

    /**
     * Unlike the business marker variant, the raw throwable reaches onMapperError unwrapped, with
     * no reference to the failing report.
     */
    fun List<SearchReport>.toReportSearchResults(
        onMapperError: (Throwable) -> Unit,
    ): List<ReportSearchResult> = this
        .mapNotNull { report ->
            runCatching { report.toReportSearchResult() }
                .getOrElse {
                    onMapperError.invoke(it)
                    null
                }
        }

    /**
     * The marker tag is the numeric id as text, for example id 42 gives tag "42". Reports already
     * seen are drawn at half opacity (0.5) and unseen ones fully opaque (1.0). The icon comes from
     * the supplied pinDescriptorInfo, not from the report.
     */
    fun ReportSearchResult.toSSMarker(
        pinDescriptorInfo: PinDescriptorInfo,
    ): MapMarker = MapMarker(
        tag = id.toString(),
        position = GeoPoint(latitude, longitude),
        alpha = if (seen) 0.5f else 1.0f,
        icon = with(PinDescriptorInfoMappers) { pinDescriptorInfo.toImageModel() },
        mapItemData = ReportMapItemData(
            reportId = id,
            reportType = type,
        ),
    )

    /**
     * The tag is the uuid. When pinImageModel is null the custom_fab drawable is used instead. No
     * alpha is passed, so MapMarker's default applies. The embedded BusinessMarker comes from
     * toBusinessMarker, so a null avatar arrives as an empty string.
     */
    fun BusinessMarkerSearchResult.toSSMarker(): MapMarker = MapMarker(
        tag = uuid,
        icon = pinImageModel ?: ImageSource.ResourceSource(R.drawable.custom_fab),
        position = GeoPoint(latitude, longitude),
        mapItemData = BusinessMarkerItemData(
            businessMarker = toBusinessMarker(),
        ),
    )
}
