/*
 * Four outcomes a load can report; AdStateMapper turns each into the matching AdUiState.
 */
package ads

import cl.lorviria.adscore.base.shared.SFAdCoreException

/**
 * Outcome of one AdManager.loadAd request.
 */
sealed class AdLoadState {
    data class Loaded<T>(val item: AdCacheItem<T>) : AdLoadState()

    data class Failed(val exception: SFAdCoreException) : AdLoadState()

    object AlreadyLoading : AdLoadState()

    object LimitReached : AdLoadState()
}
