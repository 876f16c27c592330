/*
 * Contract for two kinds of locally stored messaging state: a connection status kept per room id,
 * and one flag marking whether counters were fetched.
 */
package cl.lorviria.messages.data.datasources.sharedprefs

import cl.lorviria.messages.domain.entities.UserConnectionStatus

interface MessagesPreferences {
    fun isUserOnlineIn(roomId: String): UserConnectionStatus

    fun toggleUserConnectionStatus(roomId: String, status: UserConnectionStatus)

    fun clearConnections()

    fun areCountersFetched(): Boolean

    fun setCountersFetched(countersFetched: Boolean)

    fun clearCountersFetched()
}
