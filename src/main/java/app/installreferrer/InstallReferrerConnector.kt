/*
 * Contract for suspending install referrer retrieval, using the cache by default.
 */
package app.installreferrer

interface InstallReferrerConnector {
    suspend fun connect(useCache: Boolean = true): InstallReferrerResponse
}
