package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** K1/K7: settings' "User account": my account data, and deleting my account. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun Activity.click(label: Int): Intent {
        var row = find(window.decorView, getString(label))!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        var started: Intent? = null
        assertTrue(app.waitFor {
            generateSequence { shadowOf(this).nextStartedActivity }
                .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }?.also { started = it } != null
        })
        return started!!
    }

    @Test
    fun myAccountShowsMyPhone() {
        app.start("+56911115001")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        assertTrue(app.waitFor { app.texts(screen.window.decorView).any { "911115001" in it } })
    }

    @Test
    fun deletingMyAccountOpensTheDeletionPageOfTheRemoteConfig() {
        app.start("+56911115002")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        val page = screen.click(R.string.account_title_delete_account)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.company.example/delete-account", page.dataString)
    }
}
