/*
 * Gson-mapped payload of a claim link, holding the safetag UUID under the JSON key safetagUuid;
 * @Keep stops the shrinker removing it.
 */
package cl.lorviria.brinono.infrastructure.navigation.applinks

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ClaimSafeTagLinkData(
    @Expose
    @SerializedName("safetagUuid")
    val safetagUuid: String
)
