package cl.lorviria.panicbuttonandroid.app.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * E1-E3, E12, E14 and the live comments: a report on the stub opened the way the feed opens it
 * (report_details.action.open with reportId and source), then used as its reader or its author.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDetailJobTest {
    private val app = SignedInApp()
    private lateinit var author: JsonObject

    @After
    fun tearDown() = app.stop()

    /** A report posted by another user (or by me when [mine]), with one comment; its id. */
    private fun report(mine: Boolean = false): Int {
        app.start("56911112001")
        val me = app.token
        author = if (mine) JsonObject().apply {
            addProperty("access_token", me)
            addProperty("uuid", AuthenticationStore.getUserUuid(app.app))
        } else app.post("/new-phone-account", """{"phone":"56911112002"}""")
        app.token = author.get("access_token").asString
        val id = app.post("/reports", """{"description":"Broken streetlight","latitude":-33.45,"longitude":-70.66,"type":1}""")
            .get("report_id").asInt
        app.post("/reports/$id/comments", """{"body":"Still broken today"}""")
        app.token = me
        return id
    }

    private fun open(id: Int): Activity = app.launch<AppCompatActivity>(
        Intent("report_details.action.open").putExtra("reportId", id).putExtra("source", "Feed")).get()

    private fun get(path: String) = (URL(app.server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
        sslSocketFactory = app.server.sslContext().socketFactory
        setRequestProperty("X-LORVIRIA-ACCESSTOKEN", app.token)
        inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    private fun comments(id: Int) = get("/app-report-comments/$id/comments").getAsJsonArray("items").map { it.asJsonObject["body"].asString }

    private fun shows(screen: Activity, vararg text: String) = app.waitFor { app.texts(screen.window.decorView).containsAll(text.toList()) }

    @Test
    fun reportOpensWithItsDescriptionCommentsAndLiveComments() {
        val id = report()
        val screen = open(id)
        assertTrue(shows(screen, "Broken streetlight", "Still broken today"))
        app.token = author.get("access_token").asString
        app.post("/reports/$id/comments", """{"body":"Fixed now"}""")
        assertTrue(shows(screen, "Fixed now"))
    }

    @Test
    fun thankingAndCommentingReachTheBackend() {
        val id = report()
        val screen = open(id)
        assertTrue(shows(screen, "Broken streetlight"))
        screen.findViewById<View>(R.id.thanks_view).performClick()
        screen.findViewById<EditText>(R.id.edit_text_comment).setText("Reported to the city")
        screen.findViewById<View>(R.id.button_comment_send).performClick()
        assertTrue(app.waitFor { "Reported to the city" in comments(id) })
        val uuid = author.get("uuid").asString
        assertTrue(app.waitFor { get("/user-reports/$uuid").getAsJsonArray("reports")[0].asJsonObject["likes_count"].asInt == 1 })
    }

    @Test
    fun shareOpensTheShareSheetWithTheReportLink() {
        val id = report()
        val screen = open(id)
        assertTrue(shows(screen, "Broken streetlight"))
        screen.findViewById<View>(R.id.share_view).performClick()
        assertTrue(app.waitFor {
            val started = shadowOf(screen).peekNextStartedActivity()
            started?.action == Intent.ACTION_CHOOSER &&
                started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/r/")
        })
    }

    @Test
    fun authorDeletesTheReportFromItsOptions() {
        val id = report(mine = true)
        val screen = open(id)
        assertTrue(shows(screen, "Broken streetlight"))
        screen.findViewById<View>(R.id.item_more).performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.delete_report_title))
        click(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.delete_report_alert_action))
        assertTrue(app.waitFor { get("/user-reports/${author["uuid"].asString}").getAsJsonArray("reports").size() == 0 })
    }

    private fun click(root: View, text: String) {
        app.waitFor { find(root, text) != null }
        find(root, text)!!.performClick()
        app.waitFor { true }
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
