package cl.lorviria.panicbuttonandroid.app.ads

import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.nativead.CompactFeedAdView
import app.premium.PremiumSku
import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.adscore.base.shared.SFAdCoreException
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.details.ReportOnStub
import cl.lorviria.panicbuttonandroid.app.feed.feed
import cl.lorviria.panicbuttonandroid.app.feed.postedNearby
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.feed.FeedViewType
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Native ads in the feed and among a report's comments (ad slots the backend places
 * after every fifth report or comment, filled on the device by the ad SDK) and their options sheet.
 * The SDK stand-in fills only test devices (with its test ad); otherwise it answers no fill.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
        app.stop()
    }

    /** This device is made an ad test device, as a developer registers one. */
    private fun testDevice() = MobileAds.setRequestConfiguration(
        RequestConfiguration.Builder().setTestDeviceIds(listOf(AdRequest.DEVICE_ID_EMULATOR)).build()
    )

    /** A report with five comments (an ad slot follows them), opened, its comment list scrolled to the ad slot. */
    private fun reportWithAdSlot(): ReportOnStub {
        val report = ReportOnStub(app)
        repeat(5) { app.post("/reports/${report.id}/comments", """{"body":"Comment $it"}""", `as` = report.other) }
        report.open()
        assertTrue(app.waitFor(10) { scrolledToAd(report) })
        return report
    }

    /** Scrolls the comments to the ad slot, as the user does (a filled ad grows and may leave the screen). */
    private fun scrolledToAd(report: ReportOnStub): Boolean {
        val comments = report.screen.findViewById<RecyclerView>(R.id.recycler_view_comments)
        val slot = (0 until comments.adapter!!.itemCount).firstOrNull { comments.adapter!!.getItemViewType(it) == R.layout.item_ad_admob_report_comment_container }
        slot?.let { comments.scrollToPosition(it) }
        return slot != null
    }

    /** An ad card follows the fifth report of the feed; its options open "why this ad". */
    @Test
    fun theFeedShowsAnAdCardWhoseOptionsExplainTheAd() {
        testDevice()
        app.start("56911114001")
        repeat(5) { app.postedNearby("Report $it") }
        // a screen tall enough for the five reports at once (the list lays out only the rows on screen)
        RuntimeEnvironment.setQualifiers("+h2000dp")
        val home = app.feed()
        val list by lazy { home.findViewById<RecyclerView>(R.id.feedRecyclerView) }
        assertTrue(app.waitFor(10) { "Report 0" in app.texts(home.window.decorView) })
        val adAt = { (0 until list.adapter!!.itemCount).firstOrNull { list.adapter!!.getItemViewType(it) == FeedViewType.ADMOB_AD_ITEM.id } }
        assertTrue(app.waitFor(10) { adAt() != null })
        list.scrollToPosition(adAt()!!)
        var card: View? = null
        assertTrue(app.waitFor(10) { card = list.children.firstOrNull { "Test Ad" in app.texts(it) }; card != null })

        card!!.findViewById<View>(R.id.optionsView).performClick()
        var option: View? = null
        assertTrue(app.waitFor {
            val sheet = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.isAdded }
            option = sheet?.dialog?.window?.decorView?.let { app.clickableWith(it, home.getString(R.string.why_this_ad_title)) }
            option != null
        })
        option!!.performClick()
        assertEquals(RemoteConfigHelper.getString("why_this_ad_link"), app.nextStarted("action.webview.open").getStringExtra("url"))
    }

    /** An ad among the comments; its options offer Premium without ads. */
    @Test
    fun anAdAmongTheCommentsOffersPremiumWithoutAds() {
        testDevice()
        val report = reportWithAdSlot()
        assertTrue(app.waitFor(10) { scrolledToAd(report) && "Test Ad" in report.shown() })
        report.click(R.id.optionsView)
        report.choose(app.app.getString(R.string.premium_remove_ads_title))
        val benefits = app.nextStarted("subscription.host.action.open")
        assertEquals(PremiumSku.PREMIUM.id, benefits.getStringExtra("subscription.benefits.args.sub_id"))
        assertEquals(RentaDorEvent.BenefitSource.RemoveAdsReportView.rawValue, benefits.getStringExtra("subscription.benefits.args.source"))
    }

    /** The ad options sheet's "promote my business" opens the business page in a browser tab. */
    @Test
    fun theAdOptionsOpenThePromoteMyBusinessPage() {
        testDevice()
        val report = reportWithAdSlot()
        assertTrue(app.waitFor(10) { scrolledToAd(report) && "Test Ad" in report.shown() })
        report.click(R.id.optionsView)
        report.choose(app.app.getString(R.string.promote_my_business_title))
        val tab = app.nextStarted(Intent.ACTION_VIEW)
        assertTrue(tab.dataString!!, tab.dataString!!.startsWith(RemoteConfigHelper.getString("lorviria_for_business_link")))
    }

    /** Without a fill the ad row takes no space, and the SDK's no-fill reaches the screen (its crash report). */
    @Test
    fun anUnfilledAdSlotStaysHidden() {
        ShadowLog.clear()
        val report = reportWithAdSlot()
        var ad: CompactFeedAdView? = null
        assertTrue(app.waitFor { ad = app.firstIn(report.screen.window.decorView, CompactFeedAdView::class.java); ad != null })
        assertTrue(app.waitFor(10) { ShadowLog.getLogsForTag("Crashlytics").any { (it.throwable as? SFAdCoreException)?.message == "No fill." } })
        assertEquals(View.GONE, ad!!.visibility)
        assertFalse("Test Ad" in report.shown())
    }
}
