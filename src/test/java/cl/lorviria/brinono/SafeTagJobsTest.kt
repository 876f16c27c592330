/*
 * Drives the SAFE tag use cases against a stub backend that each test starts and stops, with an
 * in-memory local item store standing in for the device's rows. Each repository() call builds a
 * new repository over the stub's API service and that same store, so state carries over between
 * calls only through the stub's data and localItems. Setup signs up one user and puts the token in
 * stub.token, which the repository's calls act as. A test assigns stub.token again to act as
 * someone else, as the second claim does.
 */
package cl.lorviria.brinono

import app.brinono.SafeTagItemRepository
import app.brinono.api.ApiBrinoNoDataSource
import app.brinono.api.BrinoNoServiceProvider
import app.lorlarix.tag.LorlaRixTagParams
import app.provider.DefaultBrinoNoRepository
import brinono.usecase.GetFetchedSafeTagItemsFlow
import brinono.usecase.LorlaRixTag
import brinono.usecase.SafeTagRepositoryAction
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import java.util.UUID

/**
 * My tags, claiming a tag and editing it, through the SAFE tags use cases, the
 * repository and the backend (the stub server).
 */
@RunWith(RobolectricTestRunner::class)
class SafeTagJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own stub and an
     * empty local store.
     */
    private val stub = BrinoNoStub()
    private val localItems = BrinoNoStub.LocalItems()

    @Before
    fun setUp() {
        stub.start()
        stub.token = stub.signUp("+56912340000")
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * A fresh repository per call holds no state of its own, so two repositories in one test see
     * the same backend and local rows.
     */
    private fun repository() = DefaultBrinoNoRepository(
        ApiBrinoNoDataSource(BrinoNoServiceProvider.createBrinoNoService()),
        SafeTagItemRepository(localItems),
    )

    /**
     * Takes only the first emission of the sorted flow and casts it to Success, so a Failure fails
     * the test with a ClassCastException instead of an assertion message.
     */
    private fun names() = runBlocking {
        (GetFetchedSafeTagItemsFlow(repository()).fetchSortedItems().first() as Result.Success).value
    }

    @Test
    fun myTagsComeFromTheBackendSortedByName() = runBlocking {
        // Tags are taken straight on the stub with an explicit token, so they exist on the backend
        // but are not in localItems.
        stub.post("/brinono/${UUID.randomUUID()}/take", """{"name":"Zeta","description":"Call me"}""", stub.token)
        stub.post("/brinono/${UUID.randomUUID()}/take", """{"name":"Alpha"}""", stub.token)
        // Another user's tag is not mine.
        stub.post("/brinono/${UUID.randomUUID()}/take", """{"name":"Beta"}""", stub.signUp("+56912340001"))

        // Three tags were taken but the count is 2, because only the two taken with stub.token
        // belong to the signed-in user.
        assertEquals(Result.Success(2), repository().getCount())

        val items = names()
        // Zeta was taken before Alpha, yet Alpha comes first, so the order is by name and not by
        // take order.
        assertEquals(listOf("Alpha", "Zeta"), items.map { it.name })
        // After sorting, index 1 is Zeta, the only tag given a description, which surfaces as
        // contactMessage.
        assertEquals("Call me", items[1].contactMessage)
    }

    @Test
    fun claimingAFreeTagTakesItOnTheBackendAndKeepsItLocally() = runBlocking {
        val tagUuid = UUID.randomUUID().toString()

        // The params are the tag uuid, the name and the contact message; the fourth argument stays
        // null in every test here.
        val result = LorlaRixTag(repository()).link(LorlaRixTagParams(tagUuid, "Backpack", "Please call", null))

        val item = (result as Result.Success).value
        assertEquals(tagUuid, item.safeTagUuid)
        assertEquals("Please call", item.contactMessage)
        assertEquals(listOf("Backpack"), localItems.rows.value.map { it.name })
        // The backend now reports it taken: a second claim by someone else is refused.
        stub.token = stub.signUp("+56912340002")
        val again = LorlaRixTag(repository()).link(LorlaRixTagParams(tagUuid, "Mine", null, null))
        assertTrue((again as Result.Failure).throwable is LorlaRixTagException)
    }

    @Test
    fun aNameLongerThanThirtyCharactersIsRefusedBeforeTheBackend() = runBlocking {
        val tagUuid = UUID.randomUUID().toString()

        // With 31 characters, the name is one over the thirty the test name allows.
        val result = LorlaRixTag(repository()).link(LorlaRixTagParams(tagUuid, "x".repeat(31), null, null))

        assertTrue((result as Result.Failure).throwable is LorlaRixTagException)
        // A count of 0 shows that the refused claim left no tag taken for this user.
        assertEquals(Result.Success(0), repository().getCount())
    }

    @Test
    fun editingNameAndScanNotificationsReachesTheBackend() = runBlocking {
        val tagUuid = UUID.randomUUID().toString()
        LorlaRixTag(repository()).link(LorlaRixTagParams(tagUuid, "Keys", null, null))

        // Both updates address the tag by its uuid and return Success(Unit) when the backend
        // accepts them.
        assertEquals(Result.Success(Unit), SafeTagRepositoryAction.UpdateTextAction(repository()).updateText(tagUuid, "House keys"))
        assertEquals(Result.Success(Unit), SafeTagRepositoryAction.UpdateFlagAction(repository()).updateFlag(tagUuid, false))

        // A fresh fetch from the backend shows both changes.
        localItems.rows.value = emptyList()
        // Called for its effect after the local rows were emptied; its result is not checked.
        repository().getCount()
        val item = names().single()
        assertEquals("House keys", item.name)
        // updateFlag(false) above is what turns isScanNotificationEnabled off on the fetched item.
        assertFalse(item.isScanNotificationEnabled)
    }
}
