package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import app.group.GroupNavigator
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The groups screen's "create" (groups.create.action.open) opens the form; the group made
 * there is created on the backend, the invite screen that follows shows its code, "copy" puts it on
 * the clipboard, and the group is then among my groups.
 */
@RunWith(RobolectricTestRunner::class)
class CreateGroupJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aCreatedGroupIsShownWithItsCodeToInvitePeople() {
        app.start("56911120001")
        // What the groups screen's "create" (empty state, list header or options) starts.
        val form = app.launch<Activity>(GroupNavigator.createGroupIntent(app.app, GroupNavigator.CreateGroupArgs("Groups"))).get()
        type(form.findViewById(R.id.nameInput), "Neighbours")
        tap(form.findViewById(R.id.createGroupButton))

        val invite = app.follow<Activity>(form)
        val code = invite.findViewById<TextView>(R.id.textViewCode).text.toString()
        assertTrue(code.isNotBlank())
        tap(invite.findViewById(R.id.buttonCopy))
        val clip = app.app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(code, clip.getItemAt(0).text.toString())

        val again = app.launch<Activity>(Intent(app.app, GroupsActivity::class.java)).get()
        assertTrue(app.waitFor { "Neighbours" in app.texts(again.window.decorView) })
    }
}
