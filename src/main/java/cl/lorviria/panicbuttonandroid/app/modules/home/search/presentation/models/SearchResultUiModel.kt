/*
 * A sealed set of result rows shown by search. Because it is sealed, when-expressions such as
 * getViewType must handle reports and business markers, with no fallback branch.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

import app.media.ImageSource

sealed interface SearchResultUiModel {

  /**
   * coverImageUrl is null when the report has no JPEG with a non-empty source. seen controls the
   * map marker's opacity.
   */
  data class ReportSearchResult(
    val id: Int,
    val uuid: String,
    val type: Int,
    val avatarImageUrl: String?,
    val title: String,
    val description: String,
    val coverImageUrl: String?,
    val createdAt: String,
    val seen: Boolean,
    val location: String,
    val latitude: Double,
    val longitude: Double,
  ) : SearchResultUiModel

  /**
   * A null pinImageModel makes the map marker fall back to a default drawable.
   */
  data class BusinessMarkerSearchResult(
    val uuid: String,
    val businessUuid: String,
    val pinImageModel: ImageSource?,
    val avatarImageUrl: String?,
    val businessName: String,
    val description: String?,
    val coverImageUrl: String?,
    val callToActionUrl: String,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
  ) : SearchResultUiModel
}
