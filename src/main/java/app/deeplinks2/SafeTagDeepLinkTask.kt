/*
 * Strategy for SAFE Tag links. canHandle accepts only the hosts "safetag" and "brinono".
 * buildTaskResult then requires a path, picks the action from its first segment, and builds a
 * handler for that action. The handler's Result is wrapped as a NavigationTask or a FailureTask.
 */
package app.deeplinks2

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result

class SafeTagDeepLinkTask (
    private val context: Context,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy {

    companion object

    private fun buildErrorResult(message: String, uri: Uri?): DeepLinkTask {
        return DeepLinkTask.FailureTask(
            DeepLinkException(message = message, cause = null, uri = uri)
        )
    }

    /**
     * Each link gets a new handler. The decoder and use-case dependencies are also built fresh
     * from DeepLinkDependencies.
     */
    private fun createHandler(action: SafeTagAction): DeepLinkHandler {

        return when (action) {

            SafeTagAction.OPEN -> OpenSafeTagDeepLinkHandler(context)

            SafeTagAction.CONTACT_OWNER -> ContactOwnerDeepLinkHandler(
                context,
                DeepLinkDependencies.createRoomInfoUseCase(),
                DeepLinkDependencies.createMessageDecoder(),
            )

            SafeTagAction.CLAIM -> ClaimSafeTagDeepLinkHandler(
                context,
                DeepLinkDependencies.createClaimDecoder()
            )
        }
    }

    override suspend fun buildTaskResult(deepLinkUri: Uri) : DeepLinkTask{

        // Checking the path first lets a link with no path report a different message from a link
        // with an unknown action.
        if (deepLinkUri.pathSegments.isEmpty()) {
            return buildErrorResult("Invalid data uri for safetag deep link", deepLinkUri)
        }

        val action = SafeTagAction.fromUri(deepLinkUri)
            ?: return buildErrorResult("Unsupported action for safetag deep link", deepLinkUri)

        // The handler receives the whole URI and extracts its own payload from it.
        val result = createHandler(action).handle(deepLinkUri)


        return when(result) {

            is Result.Success -> DeepLinkTask.NavigationTask(result.value)

            is Result.Failure -> DeepLinkTask.FailureTask(result.throwable)
        }
    }

    override fun canHandle(deepLinkUri: Uri): Boolean {

        // The host must exactly equal one of the two names, case included. A URI with no host
        // returns false.
        return deepLinkUri.host?.let { host ->

            return@let host == "safetag" || host == "brinono"

        } ?: false
    }
}
