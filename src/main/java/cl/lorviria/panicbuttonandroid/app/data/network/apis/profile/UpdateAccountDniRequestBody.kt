/*
 * Gson body holding one DNI string, serialized under "dni", sent by updateDni.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateAccountDniRequestBody(
    @Expose
    @SerializedName(value = "dni")
    val dni: String
)
