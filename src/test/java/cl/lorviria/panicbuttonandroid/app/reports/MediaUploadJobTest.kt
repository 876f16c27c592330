/*
 * Checks avatar uploads end to end against the stub server: one test calls the uploader directly,
 * the other goes through the tag list, the tag's screen, the avatar sheet and a gallery pick. Each
 * test starts the signed-in app with its own number, points storage at the stub and installs a
 * test WorkManager with a synchronous executor before any work is queued. Queued work waits on its
 * constraints until the test driver marks them met, so the tests do that and then poll for the
 * outcome. Success is read back by fetching the stored file from the stub's avatar bucket.
 */
package cl.lorviria.panicbuttonandroid.app.reports

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import uiresources.ErrorMessageIds
import brinono.avatar.AvatarUploader
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * A picture (here a safe tag's avatar) compressed and uploaded to storage by the background
 * workers; the avatar chosen on the tag's screen, from the gallery.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MediaUploadJobTest {
    /**
     * One signed-in app per test, stopped in tearDown after every test.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun avatarIsCompressedThenUploadedInTheBackground() {
        app.start("56911120020")
        app.storageAtStub()
        // This must run after start and before upload, so the workers are queued on the test
        // WorkManager and run on the thread that releases them.
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val photo = File(app.app.filesDir, "avatar.jpg")
        // A 1600×1200 bitmap saved as JPEG at quality 100 gives the chain a real image to
        // compress.
        photo.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }

        val sent = AvatarUploader(app.app).upload(AvatarUploader.UploadParams("tag-uuid-1", "jpg", photo.path))

        // the device has room and a network: the chain's constraints are met, compression runs, then the upload
        val work = WorkManager.getInstance(app.app)
        // A lambda, so each call re-reads every request in the unique work named after the file,
        // whatever state it has reached.
        val chain = { work.getWorkInfosForUniqueWork("upload_media_worker_${sent.fullFileName}").get() }
        chain().forEach { WorkManagerTestInitHelper.getTestDriver(app.app)!!.setAllConstraintsMet(it.id) }
        // On timeout the message prints the chain's infos, showing which step stalled.
        assertTrue(chain().toString(), app.waitFor(20) { work.getWorkInfoById(sent.workRequestUuid).get()!!.state.isFinished })
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(sent.workRequestUuid).get()!!.state)
        assertTrue(stored(sent.fullFileName).isNotEmpty())
    }

    /** The avatar file [name] as the storage (on the stub) keeps it. */
    private fun stored(name: String) = (URL(app.server.baseUrl() + "/safetag-avatars-prod/$name").openConnection() as HttpsURLConnection).run {
        // The stub serves HTTPS with its own SSL context, so the connection must use that
        // context's socket factory.
        sslSocketFactory = app.server.sslContext().socketFactory
        inputStream.use { it.readBytes() }
    }

    @Test
    fun tagAvatarChosenFromTheGalleryIsUploadedAndSetOnTheTag() {
        app.start("56911120021")
        app.storageAtStub()
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val photo = galleryWithOnePhoto(app)
        // Takes a tag named Keys, which is the label the list is searched for below.
        app.post("/brinono/tag-0043/take", """{"name":"Keys"}""")
        // my tags, then the tag's screen
        val list = app.launch<AppCompatActivity>(Intent("brinono.list.action.open")).get()
        assertTrue(app.waitFor(10) { app.clickableWith(list.window.decorView, "Keys") != null })
        app.clickableWith(list.window.decorView, "Keys")!!.performClick()
        val details = app.launch<AppCompatActivity>(app.nextStarted("safetag_details.action.open")).get()
        val rows = app.firstIn(details.window.decorView, RecyclerView::class.java)!!
        assertTrue(app.waitFor(10) { rows.childCount > 0 })
        rows.getChildAt(0).performClick() // the avatar row: the sheet offers camera or gallery
        // Re-evaluated on each poll because the sheet's view only exists once the dialog is shown;
        // it yields null until the gallery option appears.
        val gallery = { details.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view
            ?.let { app.clickableWith(it, details.getString(ErrorMessageIds.avatarGalleryTitle)) } }
        assertTrue(app.waitFor(10) { gallery() != null })
        gallery()!!.performClick()
        val pick = shadowOf(details).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Hands back the file Uri of the photo that galleryWithOnePhoto wrote, as a picker would.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // the device has room and a network: the upload's constraints are met as it is queued
        val work = WorkManager.getInstance(app.app)
        // Reads the first item's avatarUrl from the stub; the test treats it as set once it is a
        // JSON primitive.
        val avatar = { app.post("/brinono/items", method = "GET")["data"].asJsonArray[0].asJsonObject["avatarUrl"] }
        assertTrue(app.waitFor(20) {
            // The upload is queued at some point after the pick, so every poll releases whatever
            // is enqueued at that moment.
            work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().forEach { WorkManagerTestInitHelper.getTestDriver(app.app)!!.setAllConstraintsMet(it.id) }
            avatar()?.isJsonPrimitive == true
        })
        // The stored name is the last path segment of the URL, e.g. .../x/abc.jpg becomes abc.jpg.
        assertTrue(stored(avatar().asString.substringAfterLast('/')).isNotEmpty())
    }
}
