/*
 * Pins the rules that connect backend DTOs, stored entities, billing response codes and the app's
 * UserSubscription model, and the order PlanOrderComparator gives. It is plain JUnit with no
 * Android runtime. Every case calls the mapper functions or factories directly and compares their
 * results by equality.
 */
package app.subscriptions.mapping

import app.subscriptions.mapping.UserSubscriptionMapper.dtoToUserSubscription
import app.subscriptions.mapping.UserSubscriptionMapper.entityToUserSubscription
import app.subscriptions.mapping.UserSubscriptionMapper.toEntity
import app.subscriptions2.PlanOrderComparator
import billing2.BillingError
import billing2.PurchaseOutcome
import billing2.UserSubscription
import billing2.UserSubscription.SubscriptionStatus
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionDto
import cl.lorviria.shared.data.dto.subscriptions.UserSubscriptionStateDto
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.BillingClient.BillingResponseCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules that turn the backend's and the store's answers into the app's subscription state.
 */
class SubscriptionMappingRulesTest {

    /**
     * Start and expiry times are fixed; only the state and the code vary, and the code stays
     * non-blank unless a test overrides it.
     */
    private fun dto(state: UserSubscriptionStateDto?, code: String = "sosafeapp_premium") =
        UserSubscriptionDto(code, null, "2026-01-01 10:00:00", "2026-02-01 10:00:00", state)

    /**
     * The status taken when a backend state type is not recognised; its own reason makes it
     * identifiable by equality.
     */
    private val fallback = SubscriptionStatus.InactiveStatus("fallback")

    @Test
    fun theBackendStateTypeDecidesTheStatusAndAnUnknownTypeTakesTheFallback() {
        // Upper-case "ACTIVE" still maps to ActiveStatus, which carries the state's second field
        // as its reason.
        val active = dto(UserSubscriptionStateDto("ACTIVE", "paid")).dtoToUserSubscription(UserSubscription.SyncSource.BACKEND, fallback)
        val unknown = dto(UserSubscriptionStateDto("paused", "x")).dtoToUserSubscription(UserSubscription.SyncSource.BACKEND, fallback)
        // A null state gives MissingStatus, not the fallback.
        val missing = dto(null).dtoToUserSubscription(UserSubscription.SyncSource.BACKEND, fallback)

        assertEquals(SubscriptionStatus.ActiveStatus("paid"), active.state)
        assertEquals(fallback, unknown.state)
        assertTrue(missing.state is SubscriptionStatus.MissingStatus)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aBlankCodeIsRefused() {
        // The code is a single space, so whitespace-only counts as blank and is refused, not just
        // the empty string.
        dto(null, code = " ").dtoToUserSubscription(UserSubscription.SyncSource.BACKEND, fallback)
    }

    @Test
    fun aStoredRecordComesBackWithItsStatusTypeAndSource() {
        val subscription = dto(UserSubscriptionStateDto("inactive", "expired"))
            .dtoToUserSubscription(UserSubscription.SyncSource.BACKEND, fallback)

        // The round trip through the entity keeps the status type and sync source but drops the
        // reason: "expired" comes back as null.
        val back = subscription.toEntity().entityToUserSubscription(fallback)

        assertEquals(SubscriptionStatus.InactiveStatus(null), back.state)
        assertEquals(UserSubscription.SyncSource.BACKEND, back.syncSource)
    }

    @Test
    fun storeAnswersMapToPurchaseOutcomes() {
        // OK maps to Idle and USER_CANCELED to Cancelled; a code with a billing category maps to
        // Failure carrying both the category and the raw code.
        assertEquals(PurchaseOutcome.Idle, PurchaseOutcome.toResponseState(BillingResponseCode.OK, null))
        assertEquals(PurchaseOutcome.Cancelled, PurchaseOutcome.toResponseState(BillingResponseCode.USER_CANCELED, null))
        assertEquals(
            PurchaseOutcome.Failure(BillingError.BILLING_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE),
            PurchaseOutcome.toResponseState(BillingResponseCode.BILLING_UNAVAILABLE, null),
        )
    }

    @Test(expected = BillingProviderException::class)
    fun aStoreErrorWithoutACategoryThrows() {
        // DEVELOPER_ERROR has no BillingError category, so toResponseState throws instead of
        // returning a Failure.
        PurchaseOutcome.toResponseState(BillingResponseCode.DEVELOPER_ERROR, null)
    }

    @Test
    fun theLatestExpiryComesFirstAndNoExpiryLast() {
        fun sub(expiresAt: String?) = UserSubscription("p", null, "2026-01-01 10:00:00", expiresAt, UserSubscription.SyncSource.BACKEND, SubscriptionStatus.ActiveStatus(null))
        val none = sub(null)
        val early = sub("2026-02-01 10:00:00")
        val late = sub("2026-06-01 10:00:00")

        // Given early, none, late, the comparator yields late, early, none: descending by expiry,
        // with a null expiry after every dated one.
        assertEquals(listOf(late, early, none), listOf(early, none, late).sortedWith(PlanOrderComparator()))
    }
}
