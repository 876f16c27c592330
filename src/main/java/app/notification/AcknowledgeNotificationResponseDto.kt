/*
 * Gson reads the JSON success field into isSuccessful, which is false when the field is missing.
 */
package app.notification

import com.google.gson.annotations.SerializedName

data class AcknowledgeNotificationResponseDto(
    @SerializedName("success") val isSuccessful: Boolean = false
)
