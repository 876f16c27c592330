package cl.lorviria.messages.domain.repositories.userRoomsInfo

import android.content.Context
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferences
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl

/**
 * When the room counters are fetched from the backend rather than read from the local store.
 */
sealed class SyncCountersStrategy {
    abstract fun shouldFetchRemote(): Boolean

    abstract fun onRemoteFetched()

    /**
     * The backend is asked once until the counters-fetched flag is cleared (new session, logout);
     * after that the local store answers.
     */
    class LocalFirstByMemory(
        context: Context,
        private val preferences: MessagesPreferences = MessagesPreferencesImpl(context)
    ) : SyncCountersStrategy() {
        override fun shouldFetchRemote(): Boolean = !preferences.areCountersFetched()

        override fun onRemoteFetched() = preferences.setCountersFetched(true)
    }
}
