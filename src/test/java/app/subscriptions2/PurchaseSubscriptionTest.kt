/*
 * Drives the subscription use cases against a freshly signed-up account on the stub server and a
 * BillingStore seeded in each test. Each test builds an activity and gets the UI and data
 * repositories from RepositoryProvider2. It waits for the first connection state, then calls
 * GetSubscriptionDetails and, in the second test, PurchaseSubscription. Suspending work goes
 * through onWorker, so whatever is posted to the main looper while it runs still gets executed.
 * After each test the store seed is cleared and the server is stopped.
 */
package app.subscriptions2

import android.app.Activity
import android.os.Looper
import app.di2.RepositoryProvider2
import app.premium.PremiumSku
import billing2.BillingConnectionState
import billing2.BillingError
import billing2.PurchaseOutcome
import cl.lorviria.brinono.BrinoNoStub
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingStore
import com.android.billingclient.api.ProductDetails
import evvovel.usecases.GetCurrentUserUuid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result
import java.lang.reflect.Proxy

/**
 * The plan's details and a purchase, through the benefits screen's use cases, the billing
 * repository and the Play Billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseSubscriptionTest {
    /**
     * One server per test instance; setUp starts it and tearDown stops it.
     */
    private val stub = BrinoNoStub()

    @Before
    fun setUp() {
        stub.start()
        // Setting the token makes the stub's interceptor add this new account's session header to
        // every app request from here on.
        stub.token = stub.signUp("+56933335555")
    }

    @After
    fun tearDown() {
        // Clears the products and purchases that setForTest seeded in BillingStore.
        BillingStore.resetForTest()
        stub.stop()
    }

    /** Runs block off the main thread, letting the main looper run what it posts meanwhile. */
    private fun <T> onWorker(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val job = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
        // Under Robolectric, main-looper work runs only when the test thread idles it. Blocking on
        // the Deferred could stall work the block is waiting for, so this polls every 5 ms and
        // idles the looper each time.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        @Suppress("OPT_IN_USAGE")
        return job.getCompleted().getOrThrow()
    }

    /** The signed-in user as the session store answers for it. */
    private fun signedIn(uuid: String) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AuthenticationStoreAdapter::class.java),
    ) { _, method, args ->
        when (method.name) {
            "getUserUuid" -> uuid
            "isUserUuidValid" -> !(args?.firstOrNull() as String?).isNullOrBlank()
            else -> null
        }
    } as AuthenticationStoreAdapter

    /**
     * One Premium subscription product in the JSON shape ProductDetails parses, with a single
     * one-month pricing phase. The second test reads back its name and its priceAmountMicros of
     * 4990000000.
     */
    private fun premiumInTheStore() = ProductDetails(
        """{"productId":"${PremiumSku.PREMIUM.id}","type":"subs","name":"Premium",
           "subscriptionOfferDetails":[{"offerIdToken":"offer-1","pricingPhases":[
             {"formattedPrice":"$4.990","priceAmountMicros":4990000000,"priceCurrencyCode":"CLP","billingPeriod":"P1M"}]}]}"""
    )

    @Test
    fun theStoreKnowsNoPlanSoTheDetailsFail() {
        // No products and no purchases, so the store offers nothing under PremiumSku.PREMIUM.
        BillingStore.setForTest(emptyList(), emptyList())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uiRepository = RepositoryProvider2.provideUiRepository(activity)
        val dataRepository = RepositoryProvider2.provideDataRepository(activity.applicationContext)

        // The details call runs inside map on the first connection state, so it is made only after
        // the repository reports a state, which must be CONNECTED.
        val error = onWorker {
            uiRepository.getSubscriptionState().map { state ->
                assertEquals(BillingConnectionState.CONNECTED, state)
                runCatching { GetSubscriptionDetails(uiRepository, dataRepository)(PremiumSku.PREMIUM.id).first() }
                    .exceptionOrNull()
            }.first()
        }

        // runCatching returned the failure as a value; only its type is checked.
        assertTrue(error is BillingProviderException)
    }

    @Test
    fun buyingRunsToTheStoresAnswerAndStoresNothingWhenItIsUnavailable() {
        // The Premium product is offered, but no purchase exists.
        BillingStore.setForTest(listOf(premiumInTheStore()), emptyList())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uiRepository = RepositoryProvider2.provideUiRepository(activity)
        val dataRepository = RepositoryProvider2.provideDataRepository(activity.applicationContext)
        val purchase = PurchaseSubscription(uiRepository, dataRepository, GetCurrentUserUuid(signedIn("3f1c2b9e-7a51-4c8e-9d2f-1b6a0e4c5d7a")))

        val (details, outcomes) = onWorker {
            // Clears any stored subscription first, so the final fetch can only see what this
            // purchase stored.
            dataRepository.deleteSubscription()
            uiRepository.getSubscriptionState().map {
                val details = GetSubscriptionDetails(uiRepository, dataRepository)(PremiumSku.PREMIUM.id).first()
                // toList collects every outcome until the purchase flow completes; the assertion
                // below expects exactly one.
                details to purchase(details.id).toList()
            }.first()
        }

        assertEquals("Premium", details.name)
        assertEquals(4990000000L, details.price.priceAmountMicros)
        // No purchase was seeded, so the details carry no user subscription.
        assertEquals(null, details.userSubscription)
        assertEquals(
            listOf(PurchaseOutcome.Failure(BillingError.BILLING_UNAVAILABLE, BillingResponseCode.BILLING_UNAVAILABLE)),
            outcomes,
        )
        // The purchase ended in BILLING_UNAVAILABLE and wrote nothing, so fetchSubscription
        // succeeds with null rather than failing.
        assertEquals(Result.Success(null), onWorker { dataRepository.fetchSubscription() })
    }
}
