package cl.lorviria.panicbuttonandroid.app.reports

import android.graphics.Bitmap
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import brinono.avatar.AvatarUploader
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Job O1: a picture (here a safe tag's avatar) compressed and uploaded to storage by the background workers. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MediaUploadJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun avatarIsCompressedThenUploadedInTheBackground() {
        app.start("56911120020")
        app.storageAtStub()
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val photo = File(app.app.filesDir, "avatar.jpg")
        photo.outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }

        val sent = AvatarUploader(app.app).upload(AvatarUploader.UploadParams("tag-uuid-1", "jpg", photo.path))

        // the device has room and a network: the chain's constraints are met, compression runs, then the upload
        val work = WorkManager.getInstance(app.app)
        val chain = { work.getWorkInfosForUniqueWork("upload_media_worker_${sent.fullFileName}").get() }
        chain().forEach { WorkManagerTestInitHelper.getTestDriver(app.app)!!.setAllConstraintsMet(it.id) }
        assertTrue(chain().toString(), app.waitFor(20) { work.getWorkInfoById(sent.workRequestUuid).get()!!.state.isFinished })
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(sent.workRequestUuid).get()!!.state)
        val stored = (URL(app.server.baseUrl() + "/safetag-avatars-prod/${sent.fullFileName}").openConnection() as HttpsURLConnection).run {
            sslSocketFactory = app.server.sslContext().socketFactory
            inputStream.use { it.readBytes() }
        }
        assertTrue(stored.isNotEmpty())
    }
}
