package address

import app.address.UserAddress
import app.useraddresses.CreateUserAddressUseCase
import flow.e_2
import result.Result

/**
 * Suspending calls return a Result; observeUserAddresses and observeUserAddress are not suspending
 * and return an e_2 instead.
 */
interface UserAddressRepository {

    suspend fun getAddresses(
        params: CreateUserAddressUseCase.CreateUserAddressParams,
        canSocialTrackingEnabled: Boolean
    ): Result<UserAddress>

    suspend fun saveUserAddress(address: UserAddress): Result<Unit>

    suspend fun getUserAddress(id: Int): Result<UserAddress>
    suspend fun count(): Result<Int>
    fun observeUserAddresses(): e_2<List<UserAddress>>
    suspend fun deleteUserAddress(id: Int): Result<Unit>
    suspend fun getUserAddresses(): Result<List<UserAddress>>
    fun getAddressKey(): String
    fun observeUserAddress(addressId: Int): e_2<UserAddress>
}
