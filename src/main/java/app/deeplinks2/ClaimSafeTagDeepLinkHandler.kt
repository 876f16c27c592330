/*
 * Turns a claim link into an intent for the tag-linking screen. handle calls parseClaimLink, which
 * passes the text after "claim/" to the injected decoder. A failure becomes a DeepLinkException
 * that carries the original URI. A success becomes a LinkTagNavigator intent with the
 * DEEP_LINK_CLAIM source.
 */
package app.deeplinks2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.brinono.navigation.LinkTagNavigator
import cl.lorviria.brinono.infrastructure.navigation.applinks.ClaimSafeTagLinkData
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result

class ClaimSafeTagDeepLinkHandler (
    private val context: Context,
    private val mapToClaimSafeTagLinkData: ClaimSafeTagLinkDecoder
) : DeepLinkHandler {

    /**
     * A null message falls back to a fixed text, so the exception always has a message.
     */
    private fun buildErrorResult(message: String?, uri: Uri?) : Result<DeepLinkAction> {
        return Result.Failure(
            DeepLinkException(
                message = message ?: "Unknown error building navigation intent for claiming a SAFE Tag",
                cause = null,
                uri = uri
            )
        )
    }

    private fun buildIntent(data: ClaimSafeTagLinkData): Intent {
        val args = LinkTagNavigator.LinkTagArgs(
            safeTagUuid = data.safetagUuid,
            source = LinkTagNavigator.LinkTagSource.DEEP_LINK_CLAIM
        )
        return LinkTagNavigator.createIntent(context, args)
    }

    /**
     * Extracts the encrypted claim data that follows "claim/" in the link.
     */
    private fun parseClaimLink(dataUri: Uri) : Result<ClaimSafeTagLinkData> {

        val rawData = dataUri.toString().substringAfter("claim/", "")

        if (rawData.isEmpty()) {
            return Result.Failure(
                NullPointerException("Empty raw data")
            )
        }

        return mapToClaimSafeTagLinkData.decode(rawData)

    }


    override fun handle(dataUri: Uri): Result<DeepLinkAction> {

        val result = parseClaimLink(dataUri)

        if (result is Result.Failure) {
            // The decoder's message is kept. Only a null message is replaced by the generic text.
            return buildErrorResult(result.throwable.message ?: "Invalid uri param", dataUri)
        }

        // The cast holds because every failure has already returned above.
        return Result.Success(DeepLinkAction.IntentAction(buildIntent((result as Result.Success).value)))
    }
}
