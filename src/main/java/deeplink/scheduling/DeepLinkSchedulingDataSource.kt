/*
 * Suspending contract for storing, clearing and reading back the last scheduled deep link.
 */
package deeplink.scheduling

internal interface DeepLinkSchedulingDataSource {
    suspend fun schedule(link: String)
    suspend fun removeLastScheduled()
    suspend fun getLastScheduled(): String?
}
