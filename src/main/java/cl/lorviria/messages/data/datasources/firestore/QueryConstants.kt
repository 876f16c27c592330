/*
 * Shared query limits, here a single IN_MAX_SIZE of 10.
 */
package cl.lorviria.messages.data.datasources.firestore

object QueryConstants {
    const val IN_MAX_SIZE = 10
}
