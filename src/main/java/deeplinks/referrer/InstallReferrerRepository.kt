/*
 * Provides install referrer reading as an InstallReferrerConnector. One client is built from the
 * context when the repository is created and reused for each connect call. connect suspends in
 * fetchDetails and throws InstallReferrerException on any non-success result.
 */
package deeplinks.referrer

import android.content.Context
import app.installreferrer.InstallReferrerConnector
import app.installreferrer.InstallReferrerResponse
import cl.lorviria.shared.infrastructure.providers.deeplinks.referrer.InstallReferrerException
import com.android.installreferrer.api.InstallReferrerClient

class InstallReferrerRepository(context: Context) : InstallReferrerConnector {
    private val connector = InstallReferrerClientHelper()
    /**
     * Created once per repository, so every connect call shares this client.
     */
    private var referrerClient: InstallReferrerClient = connector.createClient(context)

    @Throws(InstallReferrerException::class)
    override suspend fun connect(endConnection: Boolean): InstallReferrerResponse {
        return connector.fetchDetails(referrerClient, endConnection)
    }
}
