package auth.login

import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication

/**
 * The host's handle on the messages module's local data, cleared when the user logs out.
 */
class MessagesModule private constructor() {

    /**
     * Empties the messages preferences (connection states and the counters-fetched flag). Does
     * nothing before the application instance is set.
     */
    fun clearData() {
        val context = MainApplication.getInstance() ?: return
        MessagesPreferencesImpl(context).clearAll()
    }

    companion object {
        private val INSTANCE = MessagesModule()

        @JvmStatic
        fun getInstance(): MessagesModule = INSTANCE
    }
}
