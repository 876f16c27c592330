/*
 * Holds the success flag and the address list from a JSON reply; a missing addresses key yields
 * null.
 */
package user.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserAddressesResponse(
    @Expose
    @SerializedName("success") val isSuccessful: Boolean,
    @Expose
    @SerializedName("addresses") val userAddresses: List<UserAddressDto>?,
)
