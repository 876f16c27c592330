package cl.lorviria.panicbuttonandroid.app.profile

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.premium.PremiumSku
import app.subscription2.BenefitsLauncher
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.subscriptions.core.subscribe.presentation.ui.SFSubscribeCardView
import android.content.Intent
import app.di2.RepositoryProvider2
import billing2.UserSubscription
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import result.Result
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The premium benefits screen, opened by subscription.host.action.open (menu, report detail,
 * groups, links): the benefits and the plan the store lists, ready to subscribe. Subscribing runs to the
 * store's answer (the store here answers unpaid). Home syncs the subscription the backend has on record;
 * an expired one offers the store's restore page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every benefit row at once
class PremiumBenefitsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        runBlocking { RepositoryProvider2.provideDataRepository(app.app).deleteSubscription() }
        app.stop()
    }

    private fun benefits(): AppCompatActivity {
        val args = BenefitsLauncher.BenefitsLaunchArgs(PremiumSku.PREMIUM.id, BenefitsLauncher.NavigationType.DEFAULT, "menu")
        return app.launch<AppCompatActivity>(BenefitsLauncher.shared.buildIntent(app.app, args)).get()
    }

    private fun stored() = (runBlocking { RepositoryProvider2.provideDataRepository(app.app).fetchSubscription() } as? Result.Success)?.value

    /** The subscribe card once it names the plan the store lists (SFButton reports enabled before that). */
    private fun offer(screen: AppCompatActivity): SFSubscribeCardView {
        var offer: SFSubscribeCardView? = null
        assertTrue(app.waitFor(15) { app.firstIn(screen.window.decorView, SFSubscribeCardView::class.java)
            ?.takeIf { it.isShown && it.titleText.toString().endsWith("Premium") }?.also { offer = it } != null })
        return offer!!
    }

    @Test
    fun thePlanTheStoreListsIsOfferedWithItsSubscribeButton() {
        app.start("56911113001")
        assertTrue(offer(benefits()).subscribeButton.isEnabled)
    }

    @Test
    fun subscribingRunsToTheStoresAnswerAndLeavesTheUserUnpaid() {
        app.start("56911113002")
        offer(benefits()).subscribeButton.findViewById<View>(R.id.card).performClick()
        assertTrue(app.waitFor(15) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val failure = ShadowDialog.getLatestDialog()
        failure.findViewById<View>(android.R.id.button1).performClick()
        assertTrue(app.waitFor { !failure.isShowing })
        assertEquals(null, stored())
    }

    @Test
    fun homeSyncsAnExpiredSubscriptionWhoseBenefitsOfferTheRestorePage() {
        app.start()
        val account = app.signInByEmail("lapsed.premium@example.com")
        // as the sign-in leaves it: the API clients rebuilt for the new session
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
        app.server.recordSubscription(account["user_uuid"].asString,
            """{"code":"${PremiumSku.PREMIUM.id}","created_at":"2025-01-01 10:00:00","expires_at":"2025-02-01 10:00:00","state":{"type":"inactive","code":"expired"}}""")
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java))
        assertTrue(app.waitFor(10) { stored()?.state is UserSubscription.SubscriptionStatus.InactiveStatus })

        val screen = benefits()
        var restore: View? = null
        assertTrue(app.waitFor { app.clickableWith(screen.window.decorView, screen.getString(R.string.restore_subscription))?.also { restore = it } != null })
        restore!!.performClick()
        assertTrue(app.nextStarted(Intent.ACTION_VIEW).dataString!!.startsWith("https://play.google.com/store/account/subscriptions"))
    }
}
