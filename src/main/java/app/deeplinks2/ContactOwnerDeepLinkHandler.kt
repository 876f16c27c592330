/*
 * Turns a contact-owner link into an intent that opens a direct message room with a tag's owner.
 * handle first decodes the payload that follows "contact-owner/". It then passes the decoded
 * userUuid and defaultMessage to SafeTagRequestFactory.buildRequest to get room info. The
 * RoomInfoForSafeTagMessage fields are copied into MessageNavigator's SafeTagDirect target. A
 * failure at either step becomes a DeepLinkException that carries the original link.
 */
package app.deeplinks2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.messaging.MessageNavigator
import app.safetag.RoomInfoForSafeTagMessage
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import result.Result
import brinono.usecase.SafeTagRequestFactory
import cl.lorviria.brinono.infrastructure.navigation.applinks.SafeTagMessageLinkData

class ContactOwnerDeepLinkHandler (
    private val context: Context,
    private val getRoomInfoForSafeTagMessage: SafeTagRequestFactory,
    private val mapToSafeTagMessageLinkData: SafeTagMessageLinkDecoder
): DeepLinkHandler {

    /**
     * If the message is null, the fixed room text is used. This happens when the room-info failure
     * has no message.
     */
    private fun buildErrorResult(message: String?, uri: Uri?) : Result<DeepLinkAction> {
        return Result.Failure(
            DeepLinkException(
                message = message ?: "Unknown error building navigation intent for SAFE Tag direct room",
                cause = null,
                uri = uri
            )
        )
    }

    /**
     * The SafeTagDirect arguments are positional, so their order here must match its parameter
     * order.
     */
    private fun buildIntent(info: RoomInfoForSafeTagMessage): Intent {
        return MessageNavigator.targetIntent(context, MessageNavigator.MessageTarget.SafeTagDirect(
            MessageNavigator.MessageSource.SAFETAG_DIRECT_MESSAGE,
            info.myUserId,
            info.myUserUuid,
            info.safeTagOwnerUuid,
            info.myUserHasPublicProfile,
            info.safeTagOwnerUserHasPublicProfile,
            info.defaultMessage
        ))
    }

    /**
     * Extracts the encrypted message data that follows "contact-owner/" in the link.
     */
    private fun parseMessageLink(dataUri: Uri) : Result<SafeTagMessageLinkData> {

        // Like the claim handler, this takes everything after the first "contact-owner/" in the
        // whole URI string. If the marker is absent, the result is empty.
        val rawData = dataUri.toString().substringAfter("contact-owner/", "")

        if (rawData.isEmpty()) {
            return Result.Failure(
                NullPointerException("Empty raw data")
            )
        }

        return mapToSafeTagMessageLinkData.decode(rawData)

    }

    override fun handle(dataUri: Uri): Result<DeepLinkAction> {

        val result = parseMessageLink(dataUri)

        if (result is Result.Failure) {
            return buildErrorResult(result.throwable.message ?: "Invalid uri param", dataUri)
        }

        // The cast holds because a decode failure has already returned above.
        val linkData = (result as Result.Success).value
        // Room info is built only after the payload has decoded with a non-empty userUuid.
        val roomInfoResult = getRoomInfoForSafeTagMessage.buildRequest(
            linkData.userUuid,
            linkData.defaultMessage
        )

        return when (roomInfoResult) {

            is Result.Success -> Result.Success(
                DeepLinkAction.IntentAction(buildIntent(roomInfoResult.value))
            )

            is Result.Failure -> {
                // This message may be null; buildErrorResult then supplies the default text.
                val message = roomInfoResult.throwable.message
                buildErrorResult(message, dataUri)
            }
        }
    }
}
