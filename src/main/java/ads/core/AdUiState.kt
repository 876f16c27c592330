package ads.core

/**
 * What an ad view reports to its screen after each load: shown, failed, or not shown.
 */
sealed class AdUiState {
    object Loaded : AdUiState()

    data class Error(val throwable: Throwable) : AdUiState()

    object AlreadyLoading : AdUiState()

    object LimitReached : AdUiState()
}
