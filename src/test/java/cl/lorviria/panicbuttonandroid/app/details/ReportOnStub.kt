package cl.lorviria.panicbuttonandroid.app.details

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.pusher.SessionManager
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.shared.data.database.LorviriaDatabase
import com.google.gson.JsonObject
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The signed-in app with a report on the stub (another user's, or with [mine] the device user's own)
 * and its screen opened the way the feed opens it (report_details.action.open with reportId and source).
 */
internal class ReportOnStub(val app: SignedInApp, mine: Boolean = false, comment: String? = null, myComment: String? = null,
                            fields: () -> String = { "" }) {
    val id: Int
    val uuid: String
    /** The other user's session token (the author, unless the report is [mine]). */
    val other: String
    val otherUuid: String
    lateinit var screen: AppCompatActivity

    init {
        app.start("56911112001")
        // reports and comments of an earlier stub run (same ids, other contents) stay in the process-wide database
        LorviriaDatabase.getInstance(app.app).openHelper.writableDatabase.run { execSQL("DELETE FROM reports"); execSQL("DELETE FROM comment") }
        // as the sign-in leaves it (UpdateUserSession): the shared clients rebuilt for the new session
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        // the per-version clients are kept for the process; the stub's port is new for each test
        for (field in listOf("v2Instance", "v3Instance")) {
            RetrofitClientProvider::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // the realtime connection a signed-in user's start opens (MainApplication.onCreate)
        SessionManager.start()
        val account = app.post("/new-phone-account", """{"phone":"56911112002"}""", `as` = null)
        other = account["access_token"].asString
        otherUuid = account["uuid"].asString
        val posted = app.post("/reports", """{"description":"Broken streetlight","location":"Av. Matta 100, Santiago","latitude":-33.45,"longitude":-70.66,"type":1${fields()}}""",
            `as` = if (mine) app.token else other)
        id = posted["report_id"].asInt
        uuid = posted["report_uuid"].asString
        if (comment != null) app.post("/reports/$id/comments", """{"body":"$comment"}""", `as` = other)
        if (myComment != null) app.post("/reports/$id/comments", """{"body":"$myComment"}""")
    }

    fun open(intent: Intent = Intent("report_details.action.open").putExtra("reportId", id).putExtra("source", "Feed")): AppCompatActivity {
        // a screen tall enough for the report, its counters and its comments at once (the list lays out only the rows on screen)
        RuntimeEnvironment.setQualifiers("+h2000dp")
        screen = app.launch<AppCompatActivity>(intent).get()
        check(app.waitFor { "Broken streetlight" in shown() }) { "report not shown: ${shown()}" }
        return screen
    }

    fun shown(): List<String> = app.texts(screen.window.decorView)

    /** The report as the backend keeps it, as this device's user sees it. */
    fun state(): JsonObject = app.post("/reports/$id", method = "GET")["report"].asJsonObject

    /** The report's comments as the backend keeps them (deleted ones too). */
    fun comments(): List<JsonObject> =
        app.post("/reports/$id/comments?with_trashed=1", method = "GET")["comments"].asJsonArray.map { it.asJsonObject }

    /** Taps the view of the screen with [id] (where a child takes the taps, that child). */
    fun click(id: Int) {
        val view = screen.findViewById<View>(id)
        assertNotNull("view ${screen.resources.getResourceEntryName(id)}", view)
        tappable(view)!!.performClick()
        app.waitFor(1) { false }
    }

    private fun tappable(view: View): View? = when {
        view.hasOnClickListeners() || view !is ViewGroup -> view
        else -> (0 until view.childCount).firstNotNullOfOrNull { tappable(view.getChildAt(it))?.takeIf { it.hasOnClickListeners() } } ?: view
    }

    /** Taps the row that reads [text] in the options sheet now shown. */
    fun choose(text: String) {
        var row: View? = null
        var seen: List<String> = emptyList()
        app.waitFor {
            val sheet = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.isAdded }
            seen = sheet?.dialog?.window?.decorView?.let { app.texts(it) }.orEmpty()
            row = sheet?.dialog?.window?.decorView?.let { app.clickableWith(it, text) }
            row != null
        }
        assertNotNull("option $text not in $seen", row)
        row!!.performClick()
        app.waitFor(1) { false }
    }

    /** Answers the alert now shown with its positive button. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor(1) { false }
    }
}
