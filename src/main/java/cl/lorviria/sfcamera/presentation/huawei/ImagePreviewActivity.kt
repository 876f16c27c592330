/*
 * Shows the photo whose file path comes in the launching intent and lets the user keep it or
 * delete it, returning RESULT_OK or RESULT_CANCELED. onCreate inflates the layout and reads the
 * "photo_path" extra. Only when the path was set does it wire the buttons and decode the file.
 * Delete removes the file before finishing as cancelled.
 */
package cl.lorviria.sfcamera.presentation.huawei

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.crash.CrashReporter
import databinding.ActivityImagePreviewBinding
import java.io.File

class ImagePreviewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityImagePreviewBinding
    private lateinit var photoPath: String

    companion object {

    }

    private fun bindViews() {
        binding.okButton.setOnClickListener(::onOkClicked)
        binding.deleteButton.setOnClickListener(::onDeleteClicked)
    }

    private fun readExtras() {
        // When the intent has no extras bundle, neither branch runs and photoPath stays
        // uninitialized, so onCreate has to check it.
        intent.extras?.let { extras ->
            if (extras.containsKey("photo_path")) {
                // Declared with lateinit, this field is read by deletePhoto and onCreate only
                // after the isInitialized guard has passed.
                photoPath = extras.getString("photo_path")!!
            } else {
                CrashReporter.logException(IllegalArgumentException("The extra image file is required"))
                finish()
            }
        }
    }

    private fun finishOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onOkClicked(view: View) {
        finishOk()
    }

    private fun onDeleteClicked(view: View) {
        deletePhoto()
        finishCancelled()
    }

    private fun deletePhoto() {
        // The boolean returned by delete is not checked, so the caller gets RESULT_CANCELED
        // whether or not the file was removed.
        File(photoPath).delete()
    }

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readExtras()
        // The missing-key branch of readExtras has already called finish(), so isFinishing
        // prevents a second call. The no-extras case reaches this finish() instead.
        if (!::photoPath.isInitialized) {
            if (!isFinishing) finish()
            return
        }
        bindViews()
        // decodeFile returns null when the file cannot be decoded, and the image view then shows
        // nothing.
        val bitmap = BitmapFactory.decodeFile(photoPath)
        binding.photoImage.setImageBitmap(bitmap)
    }
}
