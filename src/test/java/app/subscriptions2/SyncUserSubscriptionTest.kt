/*
 * Checks how SyncUserSubscription and GetSubscriptionPremiumState use the subscription record kept
 * by the data repository from RepositoryProvider2. The app's requests carry a freshly signed-up
 * account's token. The first test saves a record sourced from the store, then syncs. The other
 * tests seed or clear the record and ask only for the premium state, which follows the stored
 * expiry and status type.
 */
package app.subscriptions2

import androidx.test.core.app.ApplicationProvider
import app.di2.RepositoryProvider2
import billing2.UserSubscription
import billing2.UserSubscription.SubscriptionStatus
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

/**
 * The subscription sync at app start, through the subscription repository, the backend (the
 * stub server: GET /users/subscriptions) and Room.
 */
@RunWith(RobolectricTestRunner::class)
class SyncUserSubscriptionTest {
    private val stub = BrinoNoStub()

    @Before
    fun setUp() {
        stub.start()
        stub.token = stub.signUp("+56911112222")
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Builds a new repository on each call over the application context. Tests that need an empty
     * table call deleteSubscription themselves.
     */
    private fun repository() =
        RepositoryProvider2.provideDataRepository(ApplicationProvider.getApplicationContext())

    @Test
    fun anUnpaidAccountSyncsToNoSubscriptionAndKeepsTheStoreRecord() = runBlocking {
        val repository = repository()
        // Its expiry lies far ahead, so the record counts as active once read back.
        val fromStore = UserSubscription(
            subscriptionId = "sosafeapp_premium",
            description = null,
            rawCreatedAt = "2026-01-01 10:00:00",
            rawExpiresAt = "2999-01-01 10:00:00",
            syncSource = UserSubscription.SyncSource.STORE,
            state = SubscriptionStatus.ActiveStatus(null),
        )
        // Saving must itself succeed; otherwise the later assertions would test nothing.
        assertEquals(Result.Success(Unit), repository.saveSubscription(fromStore))

        val synced = SyncUserSubscription(repository)()

        // The backend knows no subscription of this user: nothing to sync, and the local record
        // of the store purchase stays.
        assertEquals(Result.Success(null), synced)
        // The record saved before the sync is still there, keeping its STORE source.
        val stored = (repository.fetchSubscription() as Result.Success).value!!
        assertEquals(UserSubscription.SyncSource.STORE, stored.syncSource)
        // The record is active because its expiry has not passed.
        assertTrue(GetSubscriptionPremiumState(repository)().let { it is Result.Success && it.value.isActive() })
    }

    @Test
    fun aStoredSubscriptionPastItsExpiryIsNotPremium() = runBlocking {
        val repository = repository()
        // Deletes first, so this record is the only one in the table.
        repository.deleteSubscription()
        // The record is saved with ActiveStatus, but its expiry is long past.
        repository.saveSubscription(
            UserSubscription(
                subscriptionId = "sosafeapp_premium",
                description = "monthly",
                rawCreatedAt = "2020-01-01 10:00:00",
                rawExpiresAt = "2020-02-01 10:00:00",
                syncSource = UserSubscription.SyncSource.BACKEND,
                state = SubscriptionStatus.ActiveStatus("renewing"),
            )
        )

        val state = (GetSubscriptionPremiumState(repository)() as Result.Success).value

        // Only the status type is stored, not the backend code.
        assertEquals(SubscriptionStatus.InactiveStatus(null), state)
    }

    @Test
    fun noStoredSubscriptionIsAnUnknownState() = runBlocking {
        val repository = repository()
        repository.deleteSubscription()

        val state = (GetSubscriptionPremiumState(repository)() as Result.Success).value

        // An empty table yields Success wrapping UnknownStatus, not a Failure.
        assertEquals(SubscriptionStatus.UnknownStatus(), state)
    }
}
