/*
 * Opens FeedbackActivity, picks the second subject in its list, and waits for the comment field to
 * appear. It then types a comment and sends it from the menu, and checks that the server's outbox
 * holds "feedback:" plus the text. One test confirms the thank-you dialog and sees the screen
 * close. The other destroys the screen right after sending and checks that no dialog is shown.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.FeedbackActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The menu's "Feedback": a subject chosen and a comment sent to the backend. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /**
     * Takes the first ListView found in the hierarchy, which holds the subjects.
     */
    private fun list(view: View) = app.firstIn(view, ListView::class.java)

    @Test
    fun aCommentOnASubjectIsSentAndThanked() {
        app.start("56911116001")
        val screen = app.launch<AppCompatActivity>(Intent(app.app, FeedbackActivity::class.java)).get()
        // Clicks position 1 with id 1L, the second row shown. The comment field only turns up
        // after a subject is chosen.
        list(screen.window.decorView)!!.let { it.performItemClick(it.getChildAt(1), 1, 1L) }
        var comment: EditText? = null
        // findViewById can return null until the field exists, so each poll also captures the
        // field once it is found.
        assertTrue(app.waitFor { screen.findViewById<EditText>(R.id.edit_text_comment)?.also { comment = it } != null })
        comment!!.setText("The map helps my street")
        shadowOf(screen).clickMenuItem(R.id.action_send)

        assertTrue(app.waitFor { "feedback:The map helps my street" in app.server.outbox() })
        // the backend's answer is thanked; the thanks closes the screen
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // button1 is the dialog's positive button, and pressing it is what finishes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertTrue(app.waitFor { screen.isFinishing })
    }

    @Test // A comment sent, and the screen closed before the backend answers: the answer thanks no closed screen
    fun aCommentSentJustBeforeClosingTheScreenIsNotThankedOnIt() {
        app.start("56911116002")
        val controller = app.launch<AppCompatActivity>(Intent(app.app, FeedbackActivity::class.java))
        val screen = controller.get()
        list(screen.window.decorView)!!.let { it.performItemClick(it.getChildAt(1), 1, 1L) }
        var comment: EditText? = null
        assertTrue(app.waitFor { screen.findViewById<EditText>(R.id.edit_text_comment)?.also { comment = it } != null })
        comment!!.setText("Sent on my way out")
        shadowOf(screen).clickMenuItem(R.id.action_send)
        // The activity is torn down straight after the send, before the backend's answer is
        // handled.
        controller.pause().stop().destroy()

        assertTrue(app.waitFor { "feedback:Sent on my way out" in app.server.outbox() })
        // A false here means no dialog showed within this shorter wait. The test relies on that
        // window.
        assertFalse(app.waitFor(2) { ShadowDialog.getLatestDialog()?.isShowing == true })
    }
}
