package cl.lorviria.panicbuttonandroid.app.feed

import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M1-M4: the home NOTIFICATIONS tab (the inbox), opened as home's section intent opens it. */
@RunWith(RobolectricTestRunner::class)
class InboxJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /** Another user comments [text] on a report of the signed-in user: the backend notifies them. */
    private fun commentOnMyReport(text: String) {
        val mine = app.token
        val report = app.post("/reports", """{"latitude":-33.45,"longitude":-70.66,"type":3,"description":"Robo"}""")
        app.token = app.post("/new-phone-account", """{"phone":"5691114${(1000..9999).random()}"}""").get("access_token").asString
        app.post("/reports/${report.get("report_id").asInt}/comments", """{"body":"$text"}""")
        app.token = mine
    }

    private fun inbox(): MainActivity =
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java).putExtra("section_to_show", "notifications")).get()

    @Test
    fun theInboxListsMyNotifications() {
        app.start("56911114001")
        commentOnMyReport("I saw it too")
        val home = inbox()
        assertTrue(app.waitFor(10) { app.texts(home.window.decorView).containsAll(listOf("New comment", "I saw it too")) })
    }
}
