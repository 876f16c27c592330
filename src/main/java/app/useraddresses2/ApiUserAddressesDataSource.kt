/*
 * Implements the address data source against the remote service, passing each call through
 * HttpApiUtils.handleApiRequest so that every operation returns a Result rather than the raw
 * service response.
 */
package app.useraddresses2

import app.ui.util.HttpApiUtils
import cl.lorviria.useraddresses.data.datasources.api.UserAddressesService
import result.Result
import user.address.CreateUserAddressBodyDto
import user.address.UpdateUserAddressBodyDto

internal class ApiUserAddressesDataSource(
    private val userAddressesService: UserAddressesService
) : UserAddressesDataSource {

    /**
     * The return type is inferred from handleApiRequest, and it must match the interface's
     * Result<CreateUserAddressResponseDto> to compile.
     */
    override suspend fun create(body: CreateUserAddressBodyDto) =
        HttpApiUtils.handleApiRequest { userAddressesService.createUserAddress(addressData = body) }

    override suspend fun update(id: Int, body: UpdateUserAddressBodyDto): Result<Any> =
        HttpApiUtils.handleApiRequest { userAddressesService.updateUserAddress(addressId = id, addressData = body) }

    override suspend fun delete(id: Int): Result<Any> =
        HttpApiUtils.handleApiRequest { userAddressesService.deleteUserAddress(addressId = id) }

    override suspend fun getAll() =
        HttpApiUtils.handleApiRequest { userAddressesService.getUserAddresses() }
}
