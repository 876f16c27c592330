/*
 * The results a strategy's buildTaskResult can produce: EmptyTask, SilentTask, a navigation, a
 * failure that carries its exception, or a uri to schedule together with a navigation.
 */
package app.deeplinks

import android.net.Uri

sealed class DeepLinkTask {
    object EmptyTask: DeepLinkTask()
    object SilentTask: DeepLinkTask()
    data class NavigationTask(val navigation: DeepLinkAction) : DeepLinkTask()
    data class FailureTask(val exception: Throwable) : DeepLinkTask()
    data class ScheduleAndNavigationTask(val deepLinkToSchedule: Uri, val navigation: DeepLinkAction) :
        DeepLinkTask()
}
