/*
 * Tests the repository's unlink and its failing link against a stub backend, with a new repository
 * per call over the stub's API and one in-memory local store. Setup here signs nobody up, unlike
 * SafeTagJobsTest. Each test signs up its own users and sets stub.token itself before it goes
 * through the repository.
 */
package cl.lorviria.brinono

import app.brinono.SafeTagItemRepository
import app.brinono.api.ApiBrinoNoDataSource
import app.brinono.api.BrinoNoServiceProvider
import app.lorlarix.tag.LorlaRixTagParams
import app.provider.DefaultBrinoNoRepository
import brinono.usecase.UnlinkSafeTagItem
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result
import java.util.UUID

/**
 * Unlinking a tag and the link error path of claiming one, through the SAFE tags repository and the
 * backend (the stub server).
 */
@RunWith(RobolectricTestRunner::class)
class SafeTagRepositoryTest {
    private val stub = BrinoNoStub()
    private val localItems = BrinoNoStub.LocalItems()

    @Before
    fun setUp() = stub.start()

    @After
    fun tearDown() = stub.stop()

    private fun repository() = DefaultBrinoNoRepository(
        ApiBrinoNoDataSource(BrinoNoServiceProvider.createBrinoNoService()),
        SafeTagItemRepository(localItems),
    )

    @Test
    fun unlinkingMyTagFreesItOnTheBackendAndDropsTheLocalRow() = runBlocking {
        val tagUuid = UUID.randomUUID().toString()
        stub.token = stub.signUp("+56933334444")
        // The tag is taken on the backend and seeded by hand into localItems. Unlink then has both
        // a remote and a local row to remove, and the test checks both.
        stub.post("/brinono/$tagUuid/take", """{"name":"Backpack"}""", stub.token)
        localItems.save(listOf(SafeTagItemEntity(tagUuid, "Backpack", null, null, true)))

        val result = UnlinkSafeTagItem(repository()).unlink(tagUuid)

        assertEquals(Result.Success(Unit), result)
        assertTrue(localItems.rows.value.isEmpty())
        // The tag is free again: unlinking it once more is refused by the backend.
        val again = UnlinkSafeTagItem(repository()).unlink(tagUuid)
        // The second unlink must fail with an SFHttpApiException carrying 404. Any other failure
        // type breaks the cast and fails the test.
        assertEquals(404, ((again as Result.Failure).throwable as SFHttpApiException).statusCode)
    }

    @Test
    fun linkingATagSomeoneElseOwnsFailsAsALinkErrorAndStoresNothing() = runBlocking {
        val tagUuid = UUID.randomUUID().toString()
        // The first user takes the tag with a token passed explicitly. stub.token is then set to a
        // second user, so the repository acts as someone who does not own it.
        stub.post("/brinono/$tagUuid/take", """{"name":"Keys"}""", stub.signUp("+56955556666"))
        stub.token = stub.signUp("+56977778888")

        // Calls save on the repository directly, not through the LorlaRixTag use case. The
        // LorlaRixTagException is therefore what the repository itself returns for the refused
        // take.
        val result = repository().save(LorlaRixTagParams(tagUuid, "My keys", null, null))

        assertTrue((result as Result.Failure).throwable is LorlaRixTagException)
        // The failed link leaves localItems empty, with no partial row.
        assertTrue(localItems.rows.value.isEmpty())
    }
}
