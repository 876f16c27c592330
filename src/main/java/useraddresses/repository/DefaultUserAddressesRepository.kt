/*
 * Manages a user's addresses by pairing a remote data source with a local store, plus a label
 * provider for the address key. Creates, updates and deletes go to the remote source first and are
 * then mirrored locally; a failed local step is only logged and the call still succeeds.
 * observeUserAddresses fetches the remote list, reconciles the local store with it, then streams
 * the local copy. Single-address reads, observation by id and the count come only from the local
 * store, while getUserAddresses reads only the remote source.
 */
package useraddresses.repository

import app.address.UserAddress
import address.UserAddressRepository
import cl.lorviria.useraddresses.domain.exceptions.UserAddressesException
import app.useraddresses.CreateUserAddressUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.useraddresses2.UserAddressesDataSource
import timber.log.Timber
import app.address2.AddressDataSource
import app.address2.AddressLabelProvider
import app.address2.AddressMapper
import user.address.CreateUserAddressBodyDto
import useraddresses.repository.ErrorMapper
import result.ListDiff
import result.Result
import result.toResult
import addresses.ui.AddressListMapper
import useraddresses.repository.UserAddressMapper

class DefaultUserAddressesRepository(
    private val userAddressesRemoteDataSource: UserAddressesDataSource,
    private val userAddressesLocalDataSource: AddressDataSource,
    private val userAddressesAssetDataSource: AddressLabelProvider
) : UserAddressRepository {

    /**
     * Despite its name this creates an address: params become a create body and createUserAddress
     * does the remote call and optional local insert.
     */
    override suspend fun getAddresses(
        params: CreateUserAddressUseCase.CreateUserAddressParams,
        saveLocally: Boolean
    ): Result<UserAddress> =
        createUserAddress(UserAddressMapper.toCreateBody(params), saveLocally)


    override suspend fun saveUserAddress(address: UserAddress): Result<Unit> {
        // A mapping error returns a Failure before any remote call, so nothing is sent for an
        // address that cannot be converted.
        val body = try {
            UserAddressMapper.toUpdateBody(address)
        } catch (e: Throwable) {
            return Result.Failure(
                with(ErrorMapper) { UserAddressesException.exceptionOf(e, "Error mapping address to update") }
            )
        }

        // The local copy is touched only after the remote update succeeds; if the local update
        // changes no row or throws, the result is still Success.
        return when (val result = userAddressesRemoteDataSource.update(address.addressId, body)) {
            is Result.Failure -> ErrorMapper.failureOf(result, "Error updating address")
            is Result.Success -> {
                if (!updateAddressLocally(address)) {
                    Timber.w("Address could not be updated locally {$address}")
                }

                Result.Success(Unit)
            }
        }
    }

    /**
     * A missing id yields Success(null), not a failure; only a thrown exception becomes a Failure
     * through toResult.
     */
    override suspend fun getUserAddress(id: Int): Result<UserAddress?> =
        runCatching {
            userAddressesLocalDataSource.getById(id)
                ?.let { with(AddressMapper) { it.toDomain() } }
        }.toResult()

    override suspend fun count(): Result<Int> {
        return runCatching {
            userAddressesLocalDataSource.count()
        }.toResult()
    }

    /**
     * The flow is cold, so each collection refetches the remote list. A remote failure is thrown
     * to the collector, but a failed sync is only logged and the local stream is emitted anyway.
     */
    override fun observeUserAddresses(): Flow<List<UserAddress>> = flow {
        when (val result = AddressListMapper.toDomainResult(userAddressesRemoteDataSource.getAll())) {
            is Result.Failure -> throw result.throwable
            is Result.Success -> {
                val syncResult = syncLocally(result.value)
                Timber.d("syncLocally result: $syncResult")

                emitAll(getAllLocallyAsFlow())
            }
        }
    }

    override suspend fun getUserAddresses(): Result<List<UserAddress>> =
        AddressListMapper.toDomainResult(userAddressesRemoteDataSource.getAll())

    /**
     * Same remote-then-local order as saveUserAddress; deleting zero local rows or a local
     * exception still returns Success.
     */
    override suspend fun deleteUserAddress(id: Int): Result<Unit> =
        when (val result = userAddressesRemoteDataSource.delete(id)) {
            is Result.Failure -> ErrorMapper.failureOf(result, "Error deleting address")
            is Result.Success -> {
                if (!deleteAddressLocally(id)) {
                    Timber.w("Something wrong deleting userAddress, id {$id}")
                }

                Result.Success(Unit)
            }
        }

    override fun getAddressKey(): String = userAddressesAssetDataSource.getHomeLabel()

    /**
     * An exception thrown while building the local flow is deferred into a flow that throws it, so
     * callers see it on collection, not at this call.
     */
    override fun observeUserAddress(id: Int): Flow<UserAddress?> {
        return try {
            userAddressesLocalDataSource.getByIdAsFlow(id)
                .map { it?.let { address -> with(AddressMapper) { address.toDomain() } } }
        } catch (e: Throwable) {
            flow { throw e }
        }
    }

    private fun getAllLocallyAsFlow(): Flow<List<UserAddress>> =
        userAddressesLocalDataSource.getAllAsFlow()
            .map { with(AddressMapper) { it.map { address -> address.toDomain() } } }


    private suspend fun createUserAddress(
        body: CreateUserAddressBodyDto,
        saveLocally: Boolean
    ): Result<UserAddress> {
        val response = userAddressesRemoteDataSource.create(body)
        return when (response) {
            is Result.Failure -> ErrorMapper.failureOf(response, "Error creating address")
            is Result.Success -> {
                // The return inside the elvis exits the whole function, so a response without an
                // address gives "Invalid created address" and skips the local save.
                val userAddress = try {
                    response.value.userAddress?.let { AddressListMapper.toDomain(it) }
                        ?: return Result.Failure(UserAddressesException("Invalid created address"))
                } catch (e: Throwable) {
                    return Result.Failure(
                        with(ErrorMapper) { UserAddressesException.exceptionOf(e, "Error mapping address to create") }
                    )
                }

                // With saveLocally false the address exists only remotely until a later sync.
                if (saveLocally) {
                    if (!saveAddressLocally(userAddress)) {
                        Timber.w("Address could not be saved locally {$userAddress}")
                    }
                }

                Result.Success(userAddress)
            }
        }
    }

    /**
     * True only when at least one row was removed; any exception is swallowed and reported as
     * false.
     */
    private suspend fun deleteAddressLocally(id: Int): Boolean =
        try {
            userAddressesLocalDataSource.delete(id) > 0
        } catch (e: Throwable) {
            false
        }


    private suspend fun saveAddressLocally(address: UserAddress): Boolean =
        try {
            userAddressesLocalDataSource.insert(with(AddressMapper) { address.toEntity() }) > 0
        } catch (e: Throwable) {
            false
        }

    /**
     * Reconciles the local store with the server list: stale local ids are deleted, then every
     * server address is saved. With server ids [1,2] and local ids [2,3], only id 3 is deleted and
     * entities 1 and 2 are saved.
     */
    private suspend fun syncLocally(addresses: List<UserAddress>): Result<Unit> {
        return runCatching {
            val newAddresses = with(AddressMapper) { addresses.map { it.toEntity() } }
            Timber.d("Addresses to save: {$newAddresses}")
            val localAddresses = userAddressesLocalDataSource.getAll()

            val newAddressIds = newAddresses.map { it.id }
            val localIds = localAddresses.map { it.id }

            val addressesToDelete = ListDiff(newAddressIds, localIds).rightOnly().toList()
            Timber.d("Addresses to delete {$addressesToDelete}")

            // Present in the local but not in the server
            if (addressesToDelete.isNotEmpty()) {
                userAddressesLocalDataSource.delete(addressesToDelete)
            }

            // An empty server list skips the save, but the delete step above has already removed
            // every local id, leaving the store empty.
            if (newAddresses.isNotEmpty()) {
                userAddressesLocalDataSource.save(newAddresses)
            }

            // Yields Unit so runCatching produces a Result<Unit> for toResult.
            Unit
        }.toResult()
    }

    /**
     * False when no row matched the entity's id or the update threw, which saveUserAddress only
     * logs.
     */
    private suspend fun updateAddressLocally(address: UserAddress): Boolean =
        try {
            userAddressesLocalDataSource.update(with(AddressMapper) { address.toEntity() }) > 0
        } catch (e: Throwable) {
            false
        }

}
