/*
 * The contract that DeepLinkStrategyRouter uses to pick a strategy by category and uri, then build
 * the task.
 */
package app.deeplinks

import android.net.Uri

interface DeepLinkCategoryStrategy {
    fun canHandle(uri: Uri): Boolean
    suspend fun buildTaskResult(uri: Uri): DeepLinkTask
    val categories: List<DeepLinkCategory>
}
