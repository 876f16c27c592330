/*
 * Checks how SubscriptionHostViewModel turns the entries of its SavedStateHandle into one
 * navigation effect. The first test builds the intent that BenefitsLauncher produces and checks
 * that it resolves to SubscriptionHostActivity. It then passes that intent's extras to the view
 * model as saved state, the way an activity's arguments reach it, and a plan id leads to that
 * plan's benefits. A missing target or a blank plan id gives an effect that closes the host on a
 * fatal error.
 */
package cl.lorviria.subscriptions.core.host.presentation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.crash.CrashReporter
import app.premium.PremiumSku
import app.subscription2.BenefitsLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opening Premium benefits from a screen (BenefitsLauncher) reaches the subscription host,
 * which routes to the benefits of the plan it was given.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionHostViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun effectOf(handle: SavedStateHandle): SubscriptionHostViewEffect =
        SubscriptionHostViewModel(handle, CrashReporter).navigationViewEffect.value!!.getContentIfNotHandled()!!

    @Test
    fun theBenefitsLinkOpensTheHostOnThePlansBenefits() {
        val intent = BenefitsLauncher.shared.buildIntent(
            context,
            BenefitsLauncher.BenefitsLaunchArgs(PremiumSku.PREMIUM.id, BenefitsLauncher.NavigationType.DEFAULT, "menu"),
        )

        val host = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val handle = SavedStateHandle(intent.extras!!.keySet().associateWith { intent.extras!!.get(it) })

        assertEquals(SubscriptionHostActivity::class.java.name, host)
        assertEquals(
            SubscriptionHostViewEffect.NavigateToBenefits(PremiumSku.PREMIUM.id, BenefitsLauncher.NavigationType.DEFAULT),
            effectOf(handle),
        )
    }

    @Test
    fun withoutATargetTheHostCloses() {
        assertTrue(effectOf(SavedStateHandle()) is SubscriptionHostViewEffect.CloseOnFatalError)
    }

    @Test
    fun aBlankPlanIdClosesTheHost() {
        val handle = SavedStateHandle(
            mapOf("subscription.host.args.target" to app.subscription2.HostTarget.BENEFITS, "subscription.benefits.args.sub_id" to " ")
        )

        assertTrue(effectOf(handle) is SubscriptionHostViewEffect.CloseOnFatalError)
    }
}
