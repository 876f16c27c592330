/*
 * Contract for creating, reading, updating and deleting user addresses; update and delete return
 * Result<Any>, so callers get no typed payload back.
 */
package app.useraddresses2

import result.Result
import user.address.CreateUserAddressBodyDto
import user.address.CreateUserAddressResponseDto
import user.address.UpdateUserAddressBodyDto
import user.address.UserAddressesResponse

interface UserAddressesDataSource {
    suspend fun getAll(): Result<UserAddressesResponse>
    suspend fun create(body: CreateUserAddressBodyDto): Result<CreateUserAddressResponseDto>
    suspend fun update(id: Int, body: UpdateUserAddressBodyDto): Result<Any>
    suspend fun delete(id: Int): Result<Any>
}
