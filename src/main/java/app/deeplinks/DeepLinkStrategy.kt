/*
 * The contract used by DeepLinkStrategyRegistry, which filters strategies by categories and then
 * calls canHandle2.
 */
package app.deeplinks

import android.net.Uri

interface DeepLinkStrategy {
    fun canHandle2(uri: Uri): Boolean
    suspend fun buildTaskResult2(uri: Uri): DeepLinkTask
    val categories: List<DeepLinkCategory>
}
