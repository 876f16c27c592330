package cl.lorviria.brinono

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.brinono.presentation.details.edit.EditSafeTagNameFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tag opened from my tags is renamed from its name row; details and backend show the new name. */
@RunWith(RobolectricTestRunner::class)
class RenameSafeTagJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aTagRenamedFromItsNameRowIsRenamedOnTheBackend() {
        val details = app.myTagDetails("+56955550012", "tag-0044")
        app.renameTag(details, "House keys")
        assertTrue(app.waitFor { app.post("/brinono/items", "", "GET")["data"].asJsonArray[0].asJsonObject["name"].asString == "House keys" })
    }
}

/**
 * The tag "Keys" on [details] renamed [name] from its name row; back on the details, the list reads
 * the tag again from the device's copy.
 */
internal fun SignedInApp.renameTag(details: AppCompatActivity, name: String) {
    var row: View? = null
    assertTrue(waitFor(10) { row = clickableWith(details.window.decorView, "Keys"); row != null })
    row!!.performClick()
    var edit: View? = null
    assertTrue(waitFor(10) { edit = details.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .firstOrNull { it is EditSafeTagNameFragment && it.isResumed }?.view; edit != null })
    firstIn(edit!!, EditText::class.java)!!.setText(name)
    val toolbar = edit!!.findViewById<Toolbar>(brinono.R.id.toolbar)
    assertTrue(waitFor { toolbar.menu.findItem(brinono.R.id.mi_edit)?.isEnabled == true })
    toolbar.menu.performIdentifierAction(brinono.R.id.mi_edit, 0)
    assertTrue(waitFor(10) { firstIn(details.window.decorView, RecyclerView::class.java)?.let { name in texts(it) } == true })
}
