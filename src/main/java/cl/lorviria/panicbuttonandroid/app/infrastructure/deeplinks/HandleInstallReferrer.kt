/*
 * Connects to the install referrer source and logs the referrer data as a deep link under the
 * "install_referrer" source. Any failure is logged instead of thrown, so invoke completes
 * normally.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.deeplinks

import android.content.Context
import cl.lorviria.shared.infrastructure.providers.deeplinks.referrer.InstallReferrerException
import app.deeplink3.DeepLinkLogger
import app.installreferrer.InstallReferrerConnector
import app.maps.MapProviderFactory

class HandleInstallReferrer(
    private val context: Context,
    private val logger: DeepLinkLogger
) {

    /**
     * Built on the first invoke, so constructing this class does no work.
     */
    private val installReferrerProvider: InstallReferrerConnector by lazy {
        MapProviderFactory.getProvider(context)
    }

    suspend operator fun invoke() {
        try {
            val response = installReferrerProvider.connect()
            logger.logDeepLink(response.referrerData, LOG_SOURCE)
        } catch (e: Exception) {
            // Referrer failures put their result code name before the message.
            if (e is InstallReferrerException)
                logger.logDeepLinkError("Result code: ${e.resultCode.name} | Message: ${e.message}", LOG_SOURCE)
            else logger.logDeepLinkError(e.message, LOG_SOURCE)
        }
    }

    companion object {
        private const val LOG_SOURCE = "install_referrer"
    }
}
