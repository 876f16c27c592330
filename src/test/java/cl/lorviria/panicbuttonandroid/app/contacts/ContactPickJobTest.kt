/*
 * Each test fills the DeviceContacts provider with data rows, opens a picker for contact "7",
 * waits for its list to show exactly that contact's entries in order, taps one row and reads the
 * result the picker set before finishing. setUp grants READ_CONTACTS and registers the provider
 * under ContactsContract.AUTHORITY before any picker starts, so the picker's queries reach these
 * rows. setupContentProvider returns the registered instance, which the tests fill through its
 * rows list. The row helper keys each row by ContactsContract.Data columns, and query projects
 * those maps onto the requested columns.
 */
package cl.lorviria.panicbuttonandroid.app.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.ListView
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.EmailListActivity
import cl.lorviria.panicbuttonandroid.app.ui.PhoneEmailListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Picking an e-mail or a phone of a device contact. No screen of the app starts these pickers
 * (legacy); a caller would start them for a result with the contact's id in "contact_id".
 */
@RunWith(RobolectricTestRunner::class)
class ContactPickJobTest {
    private val app = SignedInApp()
    private lateinit var contacts: DeviceContacts

    @Before
    fun setUp() {
        app.start()
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        contacts = Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
    }

    @After
    fun tearDown() = app.stop()

    @Test
    fun aPickedEmailOfTheContactIsHandedBackWithItsOwnLabelShown() {
        contacts.rows += listOf(row(7, 1, Email.CONTENT_ITEM_TYPE, "ana@home.test", Email.TYPE_HOME),
            row(7, 2, Email.CONTENT_ITEM_TYPE, "ana@club.test", Email.TYPE_CUSTOM, "Club"),
            row(8, 3, Email.CONTENT_ITEM_TYPE, "otro@work.test", Email.TYPE_WORK))
        val picker = app.launch<Activity>(Intent(app.app, EmailListActivity::class.java).putExtra("contact_id", "7")).get()
        pick(picker, listOf("ana@home.test", "Home", "ana@club.test", "Club"), 1)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("ana@club.test", shadowOf(picker).resultIntent.getStringExtra(EmailListActivity.EXTRA_RESULT_EMAIL))
    }

    @Test
    fun aPickedPhoneIsHandedBackAsAPhoneFromTheContactsPhonesAndEmails() {
        // One e-mail and one mobile phone for the same contact; both kinds land in one list.
        contacts.rows += listOf(row(7, 4, Email.CONTENT_ITEM_TYPE, "ana@home.test", Email.TYPE_HOME),
            row(7, 5, Phone.CONTENT_ITEM_TYPE, "+56911112222", Phone.TYPE_MOBILE))
        val picker = app.launch<Activity>(Intent(app.app, PhoneEmailListActivity::class.java).putExtra("contact_id", "7")).get()
        // Phones are listed before e-mails, as the expected texts show, so position 0 picks the
        // phone.
        pick(picker, listOf("+56911112222", "Mobile", "ana@home.test", "Home"), 0)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK to "+56911112222", shadowOf(picker).resultCode to result.getStringExtra(PhoneEmailListActivity.EXTRA_RESULT_VALUE))
        // EXTRA_RESULT_ISPHONE tells the caller that the value is a phone and not an e-mail.
        assertTrue(picker.isFinishing && result.getBooleanExtra(PhoneEmailListActivity.EXTRA_RESULT_ISPHONE, false))
    }

    /** Waits for the picker's list to show [shown], then taps its row [position]. */
    private fun pick(picker: Activity, shown: List<String>, position: Int) {
        // The first ListView under the window's decor; !! fails the test if the picker has none.
        val list = app.firstIn(picker.window.decorView, ListView::class.java)!!
        // Exact equality, so both the order and the absence of other contacts' rows are checked.
        assertTrue(app.waitFor(20) { app.texts(list) == shown })
        // getChildAt takes an index among the visible rows, which matches the adapter position
        // only while the list is unscrolled from row 0, as with these short lists.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
    }

    /**
     * CONTACT_ID is stored as a String because query compares it with the selection argument,
     * itself a String; DATA1 holds the address or number, DATA2 the type, DATA3 the label, null
     * unless given.
     */
    private fun row(contact: Int, id: Int, mime: String, value: String, type: Int, label: String? = null) = mapOf(
        ContactsContract.Data.CONTACT_ID to "$contact", ContactsContract.Data._ID to id, ContactsContract.Data.MIMETYPE to mime,
        ContactsContract.Data.DATA1 to value, ContactsContract.Data.DATA2 to type, ContactsContract.Data.DATA3 to label)
}

/**
 * Test stand-in for the device's contacts provider: the data rows (phones, e-mails) of a few
 * contacts, listed by kind (the URI) and contact id (the loaders' one selection argument).
 */
class DeviceContacts : ContentProvider() {
    /**
     * Tests append to this after setup; query reads it on every call, so rows added before a
     * picker starts are seen.
     */
    val rows = mutableListOf<Map<String, Any?>>()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // Phone.CONTENT_URI selects phone rows; every other URI is treated as the e-mail list.
        val kind = if (uri == Phone.CONTENT_URI) Phone.CONTENT_ITEM_TYPE else Email.CONTENT_ITEM_TYPE
        return MatrixCursor(projection).apply {
            // Only the first selection argument is matched against CONTACT_ID and the selection
            // text is ignored; with no arguments nothing matches, since every row's id is a
            // non-null String. For the e-mail URI and "7", the first test gets rows 1 and 2, not
            // 3.
            rows.filter { it[ContactsContract.Data.MIMETYPE] == kind && it[ContactsContract.Data.CONTACT_ID] == args?.first() }
                .forEach { row -> addRow(projection!!.map { row[it] }) }
        }
    }

    /**
     * Only query serves data; onCreate returns true so the provider counts as ready, and the write
     * methods change nothing.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
