package cl.lorviria.panicbuttonandroid.app.details

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E1: a report another user posted on the stub opens the way the feed opens it
 * (report_details.action.open with reportId and source) and shows its text and its comments.
 */
@RunWith(RobolectricTestRunner::class)
class ReportDetailJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun reportOpensWithItsDescriptionAndComments() {
        app.start("56911112001")
        // as the sign-in leaves it (UpdateUserSession): the shared clients rebuilt for the new session
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        // the per-version clients are kept for the process; the stub's port is new for each test
        for (field in listOf("v2Instance", "v3Instance")) {
            RetrofitClientProvider::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val me = app.token
        app.token = app.post("/new-phone-account", """{"phone":"56911112002"}""").get("access_token").asString
        val id = app.post("/reports", """{"description":"Broken streetlight","latitude":-33.45,"longitude":-70.66,"type":1}""")
            .get("report_id").asInt
        app.post("/reports/$id/comments", """{"body":"Still broken today"}""")
        app.token = me
        val intent = Intent("report_details.action.open").putExtra("reportId", id).putExtra("source", "Feed")
        val screen = app.launch<AppCompatActivity>(intent).get()
        assertTrue(app.waitFor {
            app.texts(screen.window.decorView).containsAll(listOf("Broken streetlight", "Still broken today"))
        })
    }
}
