/*
 * Handles open links by reading the url query parameter and returning it as a UrlAction without
 * changing it. A missing or blank value gives a DeepLinkException that carries the link.
 */
package app.deeplinks2

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result

class OpenSafeTagDeepLinkHandler (private val context: Context) : DeepLinkHandler  {

    companion object {}

    override fun handle(
        dataUri: Uri,
    ): Result<DeepLinkAction> {

        val uri = dataUri.getQueryParameter("url")

        if (uri == null || uri.isBlank()) {

            return Result.Failure(
                DeepLinkException(
                    "Invalid data uri for safetag deep link (url)",
                    dataUri
                )
            )
        }

        return Result.Success(DeepLinkAction.UrlAction(uri))
    }
}
