/*
 * Takes a photo through the system camera app for PhotoCaptureActivity. startCapture creates an
 * image file, exposes it as a FileProvider content URI and launches ACTION_IMAGE_CAPTURE with
 * request code 1. When the camera returns, onActivityResult notifies the gallery and sets the
 * photo result only for request 1 with RESULT_OK. Failures are logged and cancel the capture.
 */
package cl.lorviria.sfcamera.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.crash.CrashReporter
import databinding.DefaultCameraBinding
import app.photocapture.PhotoCaptureActivity
import java.io.File

class DefaultCameraActivity : PhotoCaptureActivity() {

    private lateinit var binding: DefaultCameraBinding

    private var photoUri: Uri? = null

    //region Activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DefaultCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout is set before super.onCreate, so the content view already exists when the
        // base onCreate runs.
        super.onCreate(savedInstanceState)
    }
    //endregion

    //region Intent / Results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                when(resultCode) {
                    Activity.RESULT_OK -> {
                        notifyGallery()

                        setPhotoResult()
                    }
                }
            }
        }

        // This runs for every request code and result, including a user cancel, so the activity
        // always closes after one camera round trip.
        finish()
    }

    override fun startCapture() {
        try {
            val file: File? = createImageFile()
            // Without a file there is nowhere for the camera to write, so the capture is cancelled
            // and the camera is never launched.
            if(file == null) {
                cancelPhotoCapture()
                finish()
                return
            }
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            photoUri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".fileProvider",
                file
            )
            // EXTRA_OUTPUT makes the camera app write the full image to photoUri, so the result
            // Intent need not carry it.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            this.startActivityForResult(cameraIntent, 1)
        } catch (throwable: Throwable) {
            CrashReporter.logThrowable(throwable)
            cancelPhotoCapture()
            finish()
        }
    }
    //endregion
}
