/*
 * Handles one deep link for a host screen. It first registers routing strategies built on the
 * host's context, then passes the host's intent to the handler inside the host's lifecycle scope.
 * It logs the result label and finally closes the screen.
 */
package app.deeplink3

import app.deeplinks.DeepLinkView
import app.deeplinks.TaskRootAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class DeepLinkPresenter(
    private val host: DeepLinkView,
    private val deepLinkHandler: DeepLinkHandler
) {

    private val scope: CoroutineScope
        get() = host.lifecycleScope()

    fun handleDeepLink() {
        val currentHost = host
        // Delegates to the host on every call, so a strategy sees the task-root state at the time
        // it queries it.
        val hostContext = object : TaskRootAware {
            override fun isActivityTaskRoot(): Boolean {
                return currentHost.isActivityTaskRoot()
            }
        }

        DeepLinkTaskInitializer.initialize(host.getCurrentContext(), hostContext)

        scope.launch {
            val result = deepLinkHandler.handleIntent(
                DeepLinkHandler.HandleIntentParams(
                    deepLinkIntent = host.getIntent(),
                    hostContext = hostContext
                )
            )

            Timber.d("Deep link handling result: ${result.toLabel()}")

            host.closeScreen()
        }
    }
}
