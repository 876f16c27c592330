package cl.lorviria.panicbuttonandroid.app.reports

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/**
 * The device's gallery holding one photo, readable by the app (the media store is the device's;
 * Robolectric has none). Gives the photo's file.
 */
internal fun galleryWithOnePhoto(app: SignedInApp): File {
    shadowOf(app.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    val photo = File(app.app.getExternalFilesDir(null), "IMG_0001.jpg")
    photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("_id", "_data", "date_added", "media_type")).apply {
                addRow(arrayOf<Any>(1L, photo.path, 1_700_000_000L, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    })
    return photo
}

/** In the gallery screen [from] has just started, the user selects the first item and sends it back. */
internal fun pickFirstInGallery(app: SignedInApp, from: Activity) {
    val request = shadowOf(from).nextStartedActivity
    val gallery = Robolectric.buildActivity(MediaGalleryActivity::class.java, delivered(request)).setup().get()
    val grid = gallery.findViewById<RecyclerView>(R.id.gallery)
    check(app.waitFor(10) { grid.childCount == 1 }) { "gallery empty" }
    grid.getChildAt(0).findViewById<View>(R.id.select).performClick()
    gallery.findViewById<View>(R.id.upload).performClick()
    shadowOf(from).receiveResult(request, shadowOf(gallery).resultCode, delivered(shadowOf(gallery).resultIntent))
}

/**
 * [intent] as the OS hands it over: a copy through a Parcel, so the two screens don't share the
 * objects of its extras (Robolectric hands on the very intent).
 */
private fun delivered(intent: Intent): Intent {
    val parcel = Parcel.obtain()
    try {
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(MediaObject::class.java.classLoader) }
    } finally {
        parcel.recycle()
    }
}
