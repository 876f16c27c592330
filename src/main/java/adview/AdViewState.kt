package adview

/**
 * The ad view types under the names the report detail and feed code import.
 */
typealias AdViewState = ads.core.AdUiState

typealias AdViewContract = ads.options.AdsOptionsView
