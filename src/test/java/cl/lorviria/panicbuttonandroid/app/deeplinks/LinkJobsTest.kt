package cl.lorviria.panicbuttonandroid.app.deeplinks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.MailTo
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cl.lorviria.panicbuttonandroid.app.infrastructure.phonevalidation.WhatsAppValidationPrefs
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import encryption.SafeStringCrypto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The link jobs: a link handed to the app (lorviria://... or one of the https hosts
 * the manifest claims) goes through DeepLinkActivity, the presenter and the strategy router, and the
 * strategy for the link opens its screen, for a signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class LinkJobsTest {
    private val device = SignedInApp().start("56922220000")

    @After
    fun tearDown() = device.stop()

    private fun open(link: String, screen: String): Intent {
        device.openLink<Activity>(link)
        return device.nextStarted(screen)
    }

    @Test
    fun mapLinkRestartsTheAppOnTheMap() {
        open("https://alertapp.example/dlink_open_map", "SplashActivity")
    }

    @Test
    fun homeSectionLinkOpensThatSection() {
        val home = open("lorviria://home/section/groups?source=mail", "app_home.action.open")
        assertEquals("mail", home.getStringExtra("source"))
    }

    @Test // Any other page of the app's hosts
    fun anOtherPageOfTheHostsOpensInTheWebView() {
        assertEquals("https://alertapp.example/about", open("https://alertapp.example/about", "WebViewActivity").getStringExtra("url"))
    }

    @Test // A dynamic link to an in-app page; the page gets the session (unsealed) and the language
    fun webPageLinkOpensThePageWithTheSession() {
        val inner = "https://alertapp.example/dlink_open_webview?url=" + Uri.encode("https://pages.example/help")
        val page = Uri.parse(open("https://alertapp.example/dlink_open_webview?link=" + Uri.encode(inner), "WebViewActivity").getStringExtra("url"))
        assertEquals("pages.example/help", page.host + page.path)
        val session = SafeStringCrypto.createCipher().decryptStringSync(device.token, device.app.getString(R.string.cp))
        assertEquals(session, page.getQueryParameter("encodedToken"))
        assertTrue(page.getQueryParameter("lang")!!.isNotBlank())
    }

    /** The WebView screen on a page of the app's hosts, whose page then goes to [url] (a link tapped there). */
    private fun pageLinkTo(url: String): Activity {
        val screen = device.launch<Activity>(open("https://alertapp.example/about", "WebViewActivity")).get()
        val page = device.firstIn(screen.window.decorView, WebView::class.java)!!
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, url)
        return screen
    }

    @Test // A page's link in intent format that names one of the app's screens opens only what a browser may
    fun anIntentLinkOfAPageOpensOnlyWhatABrowserMay() {
        val screen = pageLinkTo("intent://groups#Intent;scheme=lorviria;component=${device.app.packageName}/${GroupsActivity::class.java.name};end")
        val started = shadowOf(screen).nextStartedActivity
        assertNull(started.component)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test // A page's intent link whose app is not on the phone opens as a plain link with the app that takes it
    fun anIntentLinkOfAPageWithoutItsAppOpensAsAPlainLink() {
        val link = "intent://pages.example/help#Intent;scheme=https;package=com.absent.app;end"
        shadowOf(device.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.links.app"; name = "com.links.app.Open" } })
        shadowOf(device.app).checkActivities(true)
        val screen = pageLinkTo(link)
        assertEquals(link, shadowOf(screen).nextStartedActivity?.dataString)
    }

    @Test // A page's mail link reaches the mail app with its whole subject
    fun aMailLinkOfAPageKeepsItsSubject() {
        pageLinkTo("mailto:a@b.example?subject=Order%20%231234&body=Hi")
        val mail = device.nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Order #1234", MailTo.parse(mail.dataString).subject)
    }

    @Test
    fun ratingLinkOpensTheRating() {
        open("lorviria://report-rating/5f0c8a8e-0000-4000-8000-000000000001", "RateCompanyActivity")
    }

    @Test
    fun whatsAppReturnLinkReopensTheValidation() {
        WhatsAppValidationPrefs(device.app).setValidationInProgress(true)
        open("https://alertapp.example/dlink_open", "WhatsAppValidationStatusActivity")
    }

    @Test
    fun safeTagLinkOpensTheTagPage() {
        val page = open("lorviria://safetag/open?url=https%3A%2F%2Ftags.example%2Ft%2F1", Intent.ACTION_VIEW)
        assertEquals("https://tags.example/t/1", page.dataString)
    }

    @Test // With premium subscriptions switched on in the remote config
    fun benefitsLinkOpensThePremiumBenefits() {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(RemoteConfigDefaults.defaults + ("is_subscription_premium_enabled" to true))
        try {
            open("lorviria://subscriptions/benefits?id=premium&source=mail", "subscription.host.action.open")
        } finally {
            config.setDefaultsAsync(RemoteConfigDefaults.defaults)
        }
    }

    @Test
    fun safeTrackLinkOpensTheGroupMap() {
        open("lorviria://safe-track/map-view/ABC123", "safe_track.map.action.open")
    }

    @Test
    fun spamAlertLinkOpensTheAlert() {
        open("lorviria://spam-alert", "RenveTraActivity")
    }

    @Test
    fun userLinkOpensThatProfile() {
        val uuid = device.post("/new-phone-account", """{"phone":"56922221111"}""")["uuid"].asString
        assertEquals(uuid, open("lorviria://user/$uuid", "ProfileActivity").getStringExtra("uuid"))
    }

    @Test // A report by its plain id, an event by its encrypted id
    fun reportAndEventLinksOpenTheReport() {
        assertEquals(12, open("lorviria://report/12", "ReportDetailActivity").getIntExtra("reportId", 0))
        val event = open("lorviria://event/" + eventLinkData(34), "ReportDetailActivity")
        assertEquals(34, event.getIntExtra("reportId", 0))
        assertEquals("dynamic_link", event.getStringExtra("source"))
    }

    companion object {
        /** What an event link carries: the report id encrypted with the app's key, in Base64. */
        fun eventLinkData(reportId: Int): String {
            val key = ApplicationProvider.getApplicationContext<Context>().getString(R.string.cp)
            val sealed = SafeStringCrypto.createCipher().encryptStringSync(reportId.toString(), key)!!
            return Base64.encodeToString(sealed.toByteArray(), Base64.NO_WRAP)
        }
    }
}
