package adstate

/**
 * The ad view state under the name the feed screen imports.
 */
typealias AdState = ads.core.AdUiState
