/*
 * Contract for saving, reading, counting, deleting and observing user addresses, plus
 * getAddresses, which yields one UserAddress from create-use-case parameters and a social tracking
 * flag.
 */
package address

import app.address.UserAddress
import app.useraddresses.CreateUserAddressUseCase
import kotlinx.coroutines.flow.Flow
import result.Result

/**
 * Suspending calls return a Result; observeUserAddresses and observeUserAddress are not suspending
 * and return an Flow instead.
 */
interface UserAddressRepository {

    suspend fun getAddresses(
        params: CreateUserAddressUseCase.CreateUserAddressParams,
        canSocialTrackingEnabled: Boolean
    ): Result<UserAddress>

    suspend fun saveUserAddress(address: UserAddress): Result<Unit>

    /**
     * A Success holding null is a distinct outcome from an Error.
     */
    suspend fun getUserAddress(id: Int): Result<UserAddress?>
    suspend fun count(): Result<Int>
    fun observeUserAddresses(): Flow<List<UserAddress>>
    suspend fun deleteUserAddress(id: Int): Result<Unit>
    suspend fun getUserAddresses(): Result<List<UserAddress>>
    fun getAddressKey(): String
    fun observeUserAddress(addressId: Int): Flow<UserAddress?>
}
