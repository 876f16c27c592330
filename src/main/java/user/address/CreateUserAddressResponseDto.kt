/*
 * Response to address creation; every property has a default, so fields missing from the JSON stay
 * false and null.
 */
package user.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateUserAddressResponseDto(
    @Expose
    @SerializedName("success")
    private var isSuccessful: Boolean = false,
    @Expose
    @SerializedName("address")
    var userAddress: UserAddressDto? = null
)
