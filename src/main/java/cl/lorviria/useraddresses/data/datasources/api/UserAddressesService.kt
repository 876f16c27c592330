/*
 * Declares the Retrofit suspend calls for reading, creating, updating and deleting the user's
 * addresses, all under the "/user-addresses" path, with update and delete naming the address by
 * its id in the path.
 */
package cl.lorviria.useraddresses.data.datasources.api

import user.address.CreateUserAddressBodyDto
import user.address.CreateUserAddressResponseDto
import user.address.UpdateUserAddressBodyDto
import user.address.UserAddressesResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserAddressesService {
    @GET("/user-addresses")
    suspend fun getUserAddresses(): UserAddressesResponse

    @POST("/user-addresses")
    suspend fun createUserAddress(@Body addressData: CreateUserAddressBodyDto): CreateUserAddressResponseDto

    /**
     * Update and delete declare their result as Any, so callers rely only on whether the call
     * completes or throws.
     */
    @PUT("/user-addresses/{addressId}")
    suspend fun updateUserAddress(@Path("addressId") addressId: Int, @Body addressData: UpdateUserAddressBodyDto): Any

    @DELETE("/user-addresses/{addressId}")
    suspend fun deleteUserAddress(@Path("addressId") addressId: Int): Any
}
