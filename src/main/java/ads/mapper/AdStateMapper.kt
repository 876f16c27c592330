/*
 * Maps each AdManager load outcome to an AdUiState; a failure keeps its exception as the error's
 * throwable.
 */
package ads.mapper

import ads.AdLoadState
import ads.core.AdUiState

object AdStateMapper {
    fun toUiState(state: AdLoadState): AdUiState = when (state) {
        is AdLoadState.Loaded<*> -> AdUiState.Loaded
        is AdLoadState.Failed -> AdUiState.Error(state.exception)
        AdLoadState.AlreadyLoading -> AdUiState.AlreadyLoading
        AdLoadState.LimitReached -> AdUiState.LimitReached
    }
}
