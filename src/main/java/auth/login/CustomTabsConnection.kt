package auth.login

import android.content.ComponentName
import android.net.Uri
import java.util.concurrent.locks.ReentrantLock
import o.c_2
import o.e_2
import o.f_2

class CustomTabsConnection : e_2() {

    /**
     * Shared state across all instances, guarded by one lock.
     */
    companion object {
        private val lock = ReentrantLock()
        private var client: c_2? = null
        private var session: f_2? = null

        /**
         * Creates a session only when none exists and a client is connected.
         */
        private fun bindSession() {
            lock.lock()
            if (session == null) {
                val client = client
                if (client != null) {
                    session = client.d(null)
                }
            }
            lock.unlock()
        }

        /**
         * Hands over the session and clears it, so the next bind makes a new one.
         */
        fun takeSession() : f_2? {
            lock.lock()
            val session1 = session
            session = null
            lock.unlock()
            return session1
        }

        fun launchUrl(url: Uri) {
            // The lock is released between binding and launching, so the session may be taken
            // meanwhile; then nothing launches.
            bindSession()
            lock.lock()
            val session1 = session
            session1?.f(url, null, null)
            lock.unlock()
        }
    }

    override fun a(name: ComponentName, newClient: c_2) {
        newClient.f(0)
        client = newClient
        bindSession()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {}
}
