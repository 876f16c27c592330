/*
 * Gson-mapped link payload with a required userUuid and a nullable defaultMessage; @Keep stops the
 * code shrinker from stripping or renaming it.
 */
package cl.lorviria.brinono.infrastructure.navigation.applinks

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class SafeTagMessageLinkData(
    @Expose
    @SerializedName("userUuid")
    val userUuid: String,
    @Expose
    @SerializedName("defaultMessage")
    val defaultMessage: String?
)
