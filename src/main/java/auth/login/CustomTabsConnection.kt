/*
 * Keeps one Custom Tabs client and one pre-created session in shared companion state, guarded by a
 * single lock. When the browser service connects, the client is warmed up and stored, and a
 * session is created from it. launchUrl hints a URL on that session, and takeSession hands the
 * session out once and clears it, so the next launchUrl makes a fresh one.
 */
package auth.login

import android.content.ComponentName
import android.net.Uri
import java.util.concurrent.locks.ReentrantLock
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

class CustomTabsConnection : CustomTabsServiceConnection() {

    companion object {
        private val lock = ReentrantLock()
        private var client: CustomTabsClient? = null
        private var session: CustomTabsSession? = null

        /**
         * Does nothing until a client has connected, or while an earlier session is still held.
         */
        private fun bindSession() {
            lock.lock()
            if (session == null) {
                val client = client
                if (client != null) {
                    session = client.newSession(null)
                }
            }
            lock.unlock()
        }

        /**
         * The caller owns the returned session; it is null if none was bound.
         */
        fun takeSession() : CustomTabsSession? {
            lock.lock()
            val session1 = session
            session = null
            lock.unlock()
            return session1
        }

        fun launchUrl(url: Uri) {
            bindSession()
            lock.lock()
            session?.mayLaunchUrl(url, null, null)
            lock.unlock()
        }
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, newClient: CustomTabsClient) {
        newClient.warmup(0)
        client = newClient
        bindSession()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {}
}
