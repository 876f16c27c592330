package cl.lorviria.panicbuttonandroid.app.deeplinks

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.amplitude.api.Amplitude
import com.android.installreferrer.api.InstallReferrerClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * When the app starts from the launcher it asks the Play Store for the referrer of the install
 * (the link that led to it) and logs it for attribution, as the deep-link analytics event of source
 * "install_referrer"; without a Play Store the failure is logged under that source.
 */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerJobTest {
    private val device = SignedInApp().start()

    @After
    fun tearDown() {
        InstallReferrerClient.playStoreReferrer = null
        device.stop()
    }

    private fun startFromLauncher() {
        device.launch<Activity>(device.app.packageManager.getLaunchIntentForPackage(device.app.packageName)!!)
    }

    private fun logged(property: String) = Amplitude.getInstance().loggedEvents
        .map { it.eventProperties }
        .filter { it.optString("deep_link_source") == "install_referrer" && it.has(property) }
        .map { it.getString(property) }

    @Test
    fun theStartLogsTheReferrerOfTheInstall() {
        InstallReferrerClient.playStoreReferrer = "utm_source=mail&utm_campaign=winter"
        startFromLauncher()
        assertTrue(device.waitFor { logged("deep_link") == listOf("utm_source=mail&utm_campaign=winter") })
    }

    @Test
    fun withoutAPlayStoreTheFailureIsLogged() {
        startFromLauncher()
        assertTrue(device.waitFor { logged("deep_link_error").singleOrNull()?.startsWith("Result code:") == true })
    }
}
