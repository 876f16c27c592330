package cl.lorviria.panicbuttonandroid.app.profile

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.profile.EditProfileFieldActivity
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileField
import cl.lorviria.shared.data.database.entities.Profile
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A profile (mine or another user's) from the menu, a map avatar or a report: its reports and actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every row and option at once
class ProfileJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun profile(uuid: String? = null): Activity {
        val intent = Intent(app.app, ProfileActivity::class.java)
        if (uuid != null) intent.putExtra(ProfileActivity.EXTRA_UUID, uuid)
        return app.launch<Activity>(intent).get().also { screen -> assertTrue(app.waitFor { "Member since" in app.texts(screen.window.decorView).joinToString() }) }
    }

    /** Another user (named [name]) on the backend, whose profile was visited before (its intro seen). */
    private fun otherUser(name: String): String {
        val me = app.token
        app.token = app.post("/new-phone-account", """{"phone":"+5691111${(1000..9999).random()}"}""")["access_token"].asString
        app.post("/user-profiles", """{"first_name":"$name"}""", method = "PUT")
        val uuid = app.post("/user-profiles", method = "GET")["user_profile"].asJsonObject["user_uuid"].asString
        app.token = me
        app.app.getSharedPreferences("legacy_data", 0).edit().putBoolean("community_seen", true).commit()
        return uuid
    }

    /** Taps the entry showing [text] on the dialog or sheet on top. */
    private fun choose(text: String) {
        val found = app.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.clickableWith(it, text) } != null }
        assertTrue("$text not in ${ShadowDialog.getLatestDialog()?.let { it.javaClass.simpleName + app.texts(it.window!!.decorView) }}", found)
        app.clickableWith(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
    }

    @Test // The intro on the first visit, then my profile with my report (opening it) and my picture full screen
    fun myProfileListsMyReportsAndShowsMyPicture() {
        app.start("+56911118001")
        app.post("/user-profiles", """{"first_name":"Ada","cover_url":"https://cdn.example/ada.jpg"}""", method = "PUT")
        val id = app.post("/reports", """{"description":"Flooded corner","latitude":-33.45,"longitude":-70.66,"type":1}""")["report_id"].asInt
        app.launch<Activity>(Intent(app.app, ProfileActivity::class.java))
        app.nextStarted("ProfileOnboardingActivity")

        val screen = profile()
        assertTrue("Ada" in app.texts(screen.window.decorView))
        val list = screen.findViewById<RecyclerView>(R.id.reportsRecyclerView)
        var row: View? = null
        assertTrue(app.texts(screen.window.decorView).toString(), app.waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Flooded corner" in app.texts(it) }?.also { row = it } != null
        })
        row!!.performClick()
        assertEquals(id, app.nextStarted("ReportDetailActivity").getIntExtra("reportId", -1))

        screen.findViewById<View>(R.id.avatar).performClick()
        val full = app.nextStarted("FullscreenAvatarActivity")
        assertEquals("https://cdn.example/ada.jpg", full.getStringExtra("extra_cover"))
        assertNotNull(app.launch<Activity>(full).get().findViewById<ImageView>(R.id.photo))
    }

    @Test // Edit profile -> name field, then username field (checked, confirmed) -> saved on the backend
    fun editingMyNameAndUsernameSavesThemOnTheBackend() {
        app.start("+56911118002")
        app.app.getSharedPreferences("legacy_data", 0).edit().putBoolean("profile_seen", true).commit()
        profile().findViewById<View>(R.id.editProfileButton).performClick()
        val edit = app.launch<Activity>(app.nextStarted("EditProfileActivity")).get()
        edit.findViewById<View>(R.id.nameLayout).performClick()
        val field = app.launch<Activity>(app.nextStarted("EditProfileFieldActivity")).get()
        field.findViewById<EditText>(R.id.firstNameInput).setText("Grace")
        field.findViewById<EditText>(R.id.lastNameInput).setText("Hopper")
        shadowOf(field).clickMenuItem(R.id.action_save)
        assertTrue(app.waitFor { field.isFinishing })
        val saved = app.post("/user-profiles", method = "GET")["user_profile"].asJsonObject
        assertEquals("Grace Hopper", saved["first_name"].asString + " " + saved["last_name"].asString)

        edit.findViewById<View>(R.id.usernameLayout).performClick()
        val username = app.launch<Activity>(app.nextStarted("EditProfileFieldActivity")).get()
        username.findViewById<EditText>(R.id.newUsernameInput).setText("grace_h")
        assertTrue(app.waitFor { username.findViewById<View>(R.id.statusImage).isShown })
        shadowOf(username).clickMenuItem(R.id.action_save)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitFor { username.isFinishing })
        assertEquals("grace_h", app.post("/user-profiles", method = "GET")["user_profile"].asJsonObject["username"].asString)
    }

    @Test // Edit profile -> the picture -> one from the gallery: stored, then the profile's picture on the backend
    fun aPictureFromTheGalleryBecomesMyProfilePicture() {
        app.start("+56911118006")
        app.storageAtStub() // the only test of this class that uploads
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        app.app.getSharedPreferences("legacy_data", 0).edit().putBoolean("profile_seen", true).commit()
        profile().findViewById<View>(R.id.editProfileButton).performClick()
        val edit = app.launch<Activity>(app.nextStarted("EditProfileActivity")).get()
        edit.findViewById<View>(R.id.avatar).performClick()
        val gallery = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picked = File(app.app.cacheDir, "beach.jpg")
        picked.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val cover = { app.post("/user-profiles", method = "GET")["user_profile"].asJsonObject["cover_url"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty() }
        assertTrue(app.waitFor(20) { cover().endsWith(".jpg") })
        val stored = (URL(app.server.baseUrl() + "/avatars-lorviria/" + cover().substringAfterLast("/")).openConnection() as HttpsURLConnection).run {
            sslSocketFactory = app.server.sslContext().socketFactory
            inputStream.use { it.readBytes() }
        }
        assertTrue(stored.isNotEmpty())
    }

    @Test // The error path of aPictureFromTheGalleryBecomesMyProfilePicture: a picture the gallery can't hand over is reported, and the profile keeps its picture
    fun aPictureThatCantBeReadIsReported() {
        app.start("+56911118007")
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        app.app.getSharedPreferences("legacy_data", 0).edit().putBoolean("profile_seen", true).commit()
        profile().findViewById<View>(R.id.editProfileButton).performClick()
        val edit = app.launch<Activity>(app.nextStarted("EditProfileActivity")).get()
        edit.findViewById<View>(R.id.avatar).performClick()
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gone/picture.jpg")))
        assertTrue(app.waitFor { edit.getString(R.string.edit_profile_error_title) in ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.texts(it) }.orEmpty() })
        assertEquals("", app.post("/user-profiles", method = "GET")["user_profile"].asJsonObject["cover_url"].asString)
    }

    @Test // Another user's profile -> message button -> the direct chat with them
    fun messagingAUserOpensTheChatWithThem() {
        app.start("+56911118003")
        val other = otherUser("Linus")
        val screen = profile(other)
        screen.findViewById<View>(R.id.sendDirectMessageButton).findViewById<View>(R.id.card).performClick()
        assertEquals("messages.action.open", app.nextStarted("messages.action.open").action)
    }

    @Test // The options of another user's profile: block, confirmed
    fun blockingAUserReachesTheBackend() {
        app.start("+56911118004")
        val other = otherUser("Mallory")
        val screen = profile(other)
        shadowOf(screen).clickMenuItem(R.id.menu_item_profile_options)
        choose(screen.getString(R.string.user_profile_options_block_user))
        choose(screen.getString(R.string.block_user_alert_confirm))
        assertTrue(app.waitFor { app.post("/user-profiles?user_uuid=$other", method = "GET")["user_profile"].asJsonObject["is_blocked_by_me"].asBoolean })
    }

    @Test // The options of another user's profile: flag, a reason -> the backend takes it, the user is thanked
    fun flaggingAUserWithAReasonReachesTheBackend() {
        app.start("+56911118005")
        val other = otherUser("Trudy")
        val screen = profile(other)
        shadowOf(screen).clickMenuItem(R.id.menu_item_profile_options)
        choose(screen.getString(R.string.user_profile_options_flag_user))
        choose(screen.getString(R.string.flag_user_options_option_3))
        assertTrue(app.waitFor { screen.getString(R.string.flag_user_success_alert_title) in ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.texts(it) }.orEmpty() })
    }

    /** The editor of [field], opened as the edit-profile screen opens it, for a profile whose reply had no names nor biography. */
    private fun editorOfABareProfile(field: ProfileField): Activity {
        val profile = Gson().fromJson("""{"user_uuid":"u-bare","username":"bare1","allow_to_change_username":true,"allows_to_receive_direct_messages":true}""", Profile::class.java)
        return app.launch<Activity>(Intent(app.app, EditProfileFieldActivity::class.java).putExtra("field", field).putExtra("profile", profile)).get()
    }

    @Test // The name editor of a profile with no name yet, left untouched: back closes it without asking to discard
    fun leavingAnUntouchedNameEditorOfAProfileWithNoNameClosesIt() {
        app.start("+56911118008")
        val field = editorOfABareProfile(ProfileField.NAME)
        field.onBackPressed()
        assertTrue(field.isFinishing)
    }

    @Test // The biography editor of a profile with no biography yet, left untouched: back closes it without asking to discard
    fun leavingAnUntouchedBiographyEditorOfAProfileWithNoBiographyClosesIt() {
        app.start("+56911118009")
        val field = editorOfABareProfile(ProfileField.BIOGRAPHY)
        field.onBackPressed()
        assertTrue(field.isFinishing)
    }
}
