/*
 * Implements InstallReferrerConnector by handing each connect call to
 * InstallReferrerClientHelper.fetchDetails. A single client, built from the context at
 * construction, is shared by all calls. A failure comes back as InstallReferrerException.
 */
package deeplinks.referrer

import android.content.Context
import app.installreferrer.InstallReferrerConnector
import app.installreferrer.InstallReferrerResponse
import cl.lorviria.shared.infrastructure.providers.deeplinks.referrer.InstallReferrerException
import com.android.installreferrer.api.InstallReferrerClient

class InstallReferrerRepositoryImpl(context: Context) : InstallReferrerConnector {

    private val connector = InstallReferrerClientHelper()
    /**
     * Built when the repository is built, before any connect call.
     */
    private var referrerClient: InstallReferrerClient = connector.createClient(context)

    @Throws(InstallReferrerException::class)
    override suspend fun connect(endConnection: Boolean): InstallReferrerResponse =
        connector.fetchDetails(referrerClient, endConnection)
}
