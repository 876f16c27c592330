/*
 * Picks an install-referrer connector from the mobile services the device offers, resolving them
 * once and caching the state.
 */
package app.maps

import android.content.Context
import app.installreferrer.InstallReferrerConnector
import app.tracking.MobileServiceResolver
import app.tracking.MobileServiceState
import deeplinks.referrer.InstallReferrerRepository
import deeplinks.referrer.InstallReferrerRepositoryImpl

object MapProviderFactory{
    private var cachedProvider: MobileServiceState? = null

    fun getProvider(context: Context): InstallReferrerConnector {
        // After the first call the cached state is reused and later contexts are ignored.
        val provider = cachedProvider ?: MobileServiceResolver(context).resolve().also { cachedProvider = it }
        // Google Play and unsupported devices share one connector; Huawei gets the other.
        return when (provider) {
            is MobileServiceState.GooglePlay, MobileServiceState.Unsupported -> InstallReferrerRepository(context)
            is MobileServiceState.HuaweiMobile -> InstallReferrerRepositoryImpl(context)
        }
    }
}
