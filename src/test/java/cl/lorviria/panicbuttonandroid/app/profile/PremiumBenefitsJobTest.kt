package cl.lorviria.panicbuttonandroid.app.profile

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.premium.PremiumSku
import app.subscription2.BenefitsLauncher
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.subscriptions.core.subscribe.presentation.ui.SFSubscribeCardView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * I1: the premium benefits screen, opened by subscription.host.action.open (menu, report detail,
 * groups, links): the benefits and the plan the store lists, ready to subscribe.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumBenefitsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun card(view: View): SFSubscribeCardView? = when (view) {
        is SFSubscribeCardView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { card(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun thePlanTheStoreListsIsOfferedWithItsSubscribeButton() {
        app.start("56911113001")
        val args = BenefitsLauncher.BenefitsLaunchArgs(PremiumSku.PREMIUM.id, BenefitsLauncher.NavigationType.DEFAULT, "menu")
        val screen = app.launch<AppCompatActivity>(BenefitsLauncher.shared.buildIntent(app.app, args)).get()
        var offer: SFSubscribeCardView? = null
        assertTrue(app.waitFor { card(screen.window.decorView)?.takeIf { it.isShown && it.subscribeButton.isEnabled }?.also { offer = it } != null })
        assertTrue(offer!!.titleText.toString(), offer!!.titleText.toString().endsWith("Premium"))
    }
}
