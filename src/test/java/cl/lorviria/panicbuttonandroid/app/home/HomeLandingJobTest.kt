package cl.lorviria.panicbuttonandroid.app.home

import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** B1: a signed-in user lands on home, on its map section (Reports / Market switcher). */
@RunWith(RobolectricTestRunner::class)
class HomeLandingJobTest {
    private val signedIn = SignedInApp()

    @After
    fun stop() = signedIn.stop()

    @Test
    fun landsOnTheMapSection() {
        signedIn.start("+56911112222")
        val home = signedIn.launch<MainActivity>(Intent(signedIn.app, MainActivity::class.java)).get()
        val fragments = home.supportFragmentManager
        assertTrue(signedIn.waitFor { signedIn.texts(home.window.decorView).containsAll(listOf("Reports", "Market")) })
        assertTrue(fragments.findFragmentByTag(HomeSectionItem.MAP.tag)!!.isVisible)
    }
}
