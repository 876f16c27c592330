/*
 * Runs ApiUserAddressesDataSource, built on the service from UserAddressesApiModule, against the
 * stub server as a freshly signed-up user. It creates, lists, renames and deletes one saved
 * address, then deletes the same id again. Each Result is cast to Success or checked for Failure,
 * so an unexpected outcome shows up as a cast or assertion error.
 */
package app.useraddresses2

import app.di.UserAddressesApiModule
import cl.lorviria.brinono.BrinoNoStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import user.address.CreateUserAddressBodyDto
import user.address.UpdateUserAddressBodyDto

/**
 * The saved addresses on the backend, as the app's address data
 * source sends them to user-addresses (the stub server) and reads them back.
 */
@RunWith(RobolectricTestRunner::class)
class ApiUserAddressesDataSourceTest {
    private val stub = BrinoNoStub()

    @Before
    fun setUp() {
        stub.start()
        stub.token = stub.signUp("+56944446666")
    }

    @After
    fun tearDown() = stub.stop()

    private fun source() = ApiUserAddressesDataSource(UserAddressesApiModule.createUserAddressesService())

    /**
     * The fields are positional. The third is the name that the list returns as addressName; the
     * update body below repeats every other field unchanged.
     */
    private fun home() = CreateUserAddressBodyDto(
        "Av. Siempre Viva 742, Santiago", "Depto 12", "Home", "Av. Siempre Viva", "742", "Santiago",
        "Region Metropolitana", "8320000", "CL", -33.45, -70.66, -33.4501, -70.6602, 12, "",
    )

    @Test
    fun anAddressSavedIsListedEditedAndDeleted() = runBlocking {
        val source = source()

        val created = (source.create(home()) as Result.Success).value.userAddress!!
        val listed = (source.getAll() as Result.Success).value.userAddresses!!
        assertEquals(listOf("Home"), listed.map { it.addressName })
        // The account is new, so the list holds only the address just created.
        assertEquals(created.id, listed.single().id)

        // Identical to home() except for the name.
        val renamed = UpdateUserAddressBodyDto(
            "Av. Siempre Viva 742, Santiago", "Depto 12", "Mom's", "Av. Siempre Viva", "742", "Santiago",
            "Region Metropolitana", "8320000", "CL", -33.45, -70.66, -33.4501, -70.6602, 12, "",
        )
        assertTrue(source.update(created.id!!, renamed) is Result.Success)
        assertEquals("Mom's", (source.getAll() as Result.Success).value.userAddresses!!.single().addressName)

        assertTrue(source.delete(created.id!!) is Result.Success)
        // After the delete, the list comes back empty rather than null.
        assertTrue((source.getAll() as Result.Success).value.userAddresses!!.isEmpty())
    }

    @Test
    fun deletingAnAddressThatIsGoneFails() = runBlocking {
        val source = source()
        val created = (source.create(home()) as Result.Success).value.userAddress!!
        // The first delete's result is ignored; only the second delete, on an id that is already
        // gone, must fail.
        source.delete(created.id!!)

        assertTrue(source.delete(created.id!!) is Result.Failure)
    }
}
