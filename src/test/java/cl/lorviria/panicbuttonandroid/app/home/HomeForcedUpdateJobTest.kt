package cl.lorviria.panicbuttonandroid.app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With an update required by the remote config, the start goes to the update screen, which opens the store. */
@RunWith(RobolectricTestRunner::class)
class HomeForcedUpdateJobTest {
    private val signedIn = SignedInApp()

    @After
    fun stop() = signedIn.stop()

    /** Taps [view], or its first clickable child (the card of an SFButton). */
    private fun tap(view: View): Boolean =
        if (view.isClickable) view.performClick() else (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } } ?: false

    @Test
    fun aForcedUpdateSendsTheUserToTheStore() {
        signedIn.start("+56911113333")
        FirebaseRemoteConfig.publishForTest(mapOf("force_update" to 990))
        signedIn.launch<Activity>(signedIn.app.packageManager.getLaunchIntentForPackage(signedIn.app.packageName)!!)
        val update = signedIn.launch<Activity>(signedIn.nextStarted("ForceUpdateActivity")).get()
        tap(update.findViewById(R.id.actionButton))
        assertTrue(signedIn.nextStarted(Intent.ACTION_VIEW).dataString!!.contains(signedIn.app.packageName))
    }
}
