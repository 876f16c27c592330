package brireno.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A partner app linked to the user's account. It arrives inside create-report links and travels
 * to the create-report screen as an intent extra.
 */
data class ConnectedApp(
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("logo_url")
    val logoUrl: String? = null,
) : Serializable
