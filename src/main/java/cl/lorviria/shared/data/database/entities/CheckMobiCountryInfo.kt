/*
 * Country record filled by Gson; SerializedName maps the flag_32 and flag_128 keys, and only
 * prefix may be null.
 */
package cl.lorviria.shared.data.database.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckMobiCountryInfo(
    val iso2: String,
    val name: String,
    val prefix: String?,
    @SerializedName("flag_32")
    val flag32: String,
    @SerializedName("flag_128")
    val flag128: String,
) : Serializable
