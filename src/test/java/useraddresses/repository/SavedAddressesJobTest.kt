/*
 * Checks DefaultUserAddressesRepository against the BrinoNoStub server. The repository is built
 * from an API data source, a local store whose every call throws, and a label provider on the test
 * application context. setUp starts the stub and stores the token from signUp on it before any
 * test runs, and tearDown stops it. The first test creates an address through
 * CreateUserAddressUseCase and reads it back through GetUserAddressesUseCase. The second deletes
 * an id that was never created and checks the repository's failure message.
 */
package useraddresses.repository

import app.address.UserAddress
import app.address2.AddressDataSource
import app.address2.AddressLabelProvider
import app.di.UserAddressesApiModule
import app.useraddresses.CreateUserAddressUseCase
import app.useraddresses.GetUserAddressesUseCase
import app.useraddresses2.ApiUserAddressesDataSource
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.brinono.BrinoNoStub
import cl.lorviria.shared.data.database.entities.SosAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * An address named and pinned is created through the app's use case and
 * repository against user-addresses (the stub server), then listed back as a domain address.
 */
@RunWith(RobolectricTestRunner::class)
class SavedAddressesJobTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and stops its own stub.
     */
    private val stub = BrinoNoStub()

    /** The local store is unavailable: the repository must still answer from the server. */
    private val unavailableLocalStore = object : AddressDataSource {
        // error throws IllegalStateException. For the first test to pass, the create and list
        // paths must not let that exception escape, even if they reach this store.
        override suspend fun getById(id: Int): SosAddress? = error("no local store")
        override suspend fun insert(address: SosAddress): Long = error("no local store")
        override suspend fun count(): Int = error("no local store")
        override suspend fun delete(id: Int): Int = error("no local store")
        override suspend fun delete(uuids: List<Int>) = error("no local store")
        override suspend fun getAll(): List<SosAddress> = error("no local store")
        override fun getAllAsFlow(): Flow<List<SosAddress>> = error("no local store")
        override fun getByIdAsFlow(addressId: Int): Flow<SosAddress> = error("no local store")
        override suspend fun save(addresses: List<SosAddress>): List<Long> = error("no local store")
        override suspend fun update(address: SosAddress): Int = error("no local store")
    }

    @Before
    fun setUp() {
        stub.start()
        stub.token = stub.signUp("+56944447777")
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Each call builds a new repository, with a new service from UserAddressesApiModule.
     */
    private fun repository() = DefaultUserAddressesRepository(
        ApiUserAddressesDataSource(UserAddressesApiModule.createUserAddressesService()),
        unavailableLocalStore,
        AddressLabelProvider(ApplicationProvider.getApplicationContext())
    )

    @Test
    fun anAddressCreatedIsListedEvenWhenTheLocalSaveFails() = runBlocking {
        val repository = repository()
        // The default and device locations differ by 0.0001 in latitude and 0.0002 in longitude.
        // The distance between them is passed in as 12.0 and is not derived here.
        val params = CreateUserAddressUseCase.CreateUserAddressParams(
            address = "Av. Siempre Viva 742, Santiago",
            addressName = "Home",
            addressDetail = "Depto 12",
            defaultLocation = UserAddress.Location(-33.45, -70.66),
            deviceLocation = UserAddress.Location(-33.4501, -70.6602),
            distanceBetweenLocations = 12.0,
            housingNumber = "742",
            administrativeArea = "Region Metropolitana",
            street = "Av. Siempre Viva",
            locality = "Santiago"
        )

        // A Failure here makes the cast throw ClassCastException, so the test fails without an
        // assertion message.
        val created = (CreateUserAddressUseCase(repository)(params) as Result.Success).value
        assertEquals("Home", created.addressName)

        val listed = (GetUserAddressesUseCase(repository)() as Result.Success).value
        // The list is compared by ids, so it must hold exactly the one address just created for
        // this signed-up number.
        assertEquals(listOf(created.addressId), listed.map { it.addressId })
        // The listed address must carry the default location (-33.45, -70.66), not the device
        // location.
        assertEquals(UserAddress.Location(-33.45, -70.66), listed.single().defaultLocation)
        assertEquals("Depto 12", listed.single().addressDetail)
    }

    @Test
    fun deletingAnAddressThatIsGoneFailsWithTheRepositoryMessage() = runBlocking {
        // 987654 is an id this test never created. The check expects the repository's own message,
        // with the error underneath kept as the cause.
        val failure = repository().deleteUserAddress(987654) as Result.Failure
        assertEquals("Error deleting address", failure.throwable.message)
        assertTrue(failure.throwable.cause != null)
    }
}
