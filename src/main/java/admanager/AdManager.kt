package admanager

/**
 * The ad types under the names the feed and comment view holders import.
 */
typealias AdManager = ads.AdManager

typealias AdState = ads.core.AdUiState
