/*
 * Runs a still-photo capture screen on a Huawei CameraKit mode, with a normal mode, a super-night
 * mode and front/rear switching. Camera work runs on a background HandlerThread. When the
 * TextureView surface is ready, CameraKit is obtained and a mode is created under a one-permit
 * semaphore. The mode's onCreated callback picks preview and capture sizes, waits for the view to
 * resize and configures the mode, and onConfigured then starts the preview and enables the capture
 * button. A capture saves the JPEG to a file and opens ImagePreviewActivity, and an OK result from
 * it publishes the photo and finishes; failures along the path are reported to CrashReporter,
 * cancel the capture and finish the activity.
 */
package cl.lorviria.sfcamera.presentation.huawei

import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.media.Image
import android.os.Bundle
import android.os.ConditionVariable
import android.os.CountDownTimer
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.crash.CrashReporter
import app.errors.AppException
import app.errors.ConfigException
import app.errors.StateException
import app.errors.ValidationException
import app.photocapture.PhotoCaptureActivity
import camera.R
import com.huawei.camera.camerakit.ActionDataCallback
import com.huawei.camera.camerakit.ActionStateCallback
import com.huawei.camera.camerakit.CameraKit
import com.huawei.camera.camerakit.Mode
import com.huawei.camera.camerakit.ModeCharacteristics
import com.huawei.camera.camerakit.ModeConfig
import com.huawei.camera.camerakit.ModeStateCallback
import databinding.HuaweiCameraBinding
import imaging.ImageSaver
import timber.log.Timber
import java.io.File
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class HuaweiCameraActivity : PhotoCaptureActivity() {
    private lateinit var binding: HuaweiCameraBinding

    /**
     * Created by startBackgroundThread on resume and cleared only after stopBackgroundThread joins
     * it; camera opening, releasing and mode callbacks all go through backgroundHandler.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Set in onCreated and cleared by releaseMode; the null-safe calls on it in takePhoto and
     * onConfigured do nothing while no mode exists.
     */
    private var mode: Mode? = null
    private var cameraKit: CameraKit? = null
    private lateinit var modeCharacteristics: ModeCharacteristics
    private lateinit var modeConfigBuilder: ModeConfig.Builder
    /**
     * Holds the last size passed to updatePreviewSize; whether it is initialized decides if the
     * first call always waits for the view to resize.
     */
    private lateinit var previewSize: Size

    /**
     * Used as a position in CameraKit's camera id list, not as a camera id.
     */
    private var cameraIndex = CAMERA_REAR
    /**
     * One permit. createCameraMode takes it with a 2000 ms timeout, and the mode callbacks give it
     * back: created, create failed, configure failed or fatal error. releaseCameraLocked
     * therefore waits for any pending mode creation to settle.
     */
    private val cameraLock = Semaphore(1)
    /**
     * Closed before the texture view is resized and opened by onSurfaceTextureSizeChanged, so the
     * background thread can wait until the new layout reaches the surface.
     */
    private val previewLatch = ConditionVariable()
    private var captureMode = MODE_NORMAL

    private val takePictureCallback: ActionStateCallback = object : ActionStateCallback() {
        override fun onTakePicture(
            mode: Mode?,
            status: Int,
            result: ActionStateCallback.TakePictureResult?
        ) {
            // Only status 2 with a non-null result starts the exposure countdown; other states are
            // ignored.
            if (status == 2 && result != null) {
                startCountdown(result.exposureTime)
            }
        }
    }

    private val imageCallback = object : ActionDataCallback() {
        override fun onImageAvailable(
            mode: Mode?,
            type: Int,
            image: Image?
        ) {
            // Only image type 1 is saved; other types return without touching the image.
            if (type == 1) {
                // Without a file to write into, the capture is cancelled and the activity closed
                // before anything is saved.
                val imageFile = createImageFile() ?: run {
                    cancelPhotoCapture()
                    finish()
                    return
                }

                ImageSaver()
                    .save(imageFile.absolutePath, image!!)

                // The preview activity's answer arrives in onActivityResult, which decides whether
                // the photo is kept.
                showPhotoPreview(imageFile)
            }
        }
    }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture, width: Int, height: Int
        ) {
            // Opening is posted to the background thread so CameraKit calls stay off the UI
            // thread; a surface that already exists on resume is handled in onResume instead.
            backgroundHandler?.post { reinitAndOpenCamera() }
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture, width: Int, height: Int
        ) {
            // Unblocks updatePreviewSize once the aspect-ratio change posted to the UI thread has
            // resized the view.
            previewLatch.open()
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    private fun reinitAndOpenCamera() {
        startCapture()
        createCameraMode()
    }

    private val modeStateListener = object : ModeStateCallback() {
        override fun onCreated(mode: Mode?) {
            if (null != mode) {
                cameraLock.release()
                this@HuaweiCameraActivity.mode = mode
                // Characteristics and builder are stored before setUpPreviewAndCapture, which
                // reads both fields.
                modeCharacteristics = mode.modeCharacteristics
                modeConfigBuilder = mode.modeConfigBuilder
                setUpPreviewAndCapture()
            } else {
                CrashReporter.logThrowable(ValidationException("Mode is null"))
                cameraLock.release()
                cancelPhotoCapture()
                finish()
            }
        }

        override fun onCreateFailed(cameraId: String?, modeType: Int, errorCode: Int) {
            CrashReporter.logThrowable(ValidationException("CameraID: $cameraId, modeType: $modeType, errorCode: $errorCode"))
            cameraLock.release()
            cancelPhotoCapture()
            finish()
        }

        override fun onConfigured(mode: Mode?) {
            // Uses the stored mode rather than the callback argument; the capture button is
            // enabled only after the preview starts, and the view is touched on the UI thread.
            this@HuaweiCameraActivity.mode?.startPreview()
            runOnUiThread { enableButtonOnConfigured() }
        }

        private fun enableButtonOnConfigured() {
            binding.captureButton.isEnabled = true
        }

        override fun onConfigureFailed(mode: Mode?, errorCode: Int) {
            CrashReporter.logThrowable(AppException("Mode: ${mode?.type}, errorCode: $errorCode"))
            cameraLock.release()
            cancelPhotoCapture()
            finish()
        }

        override fun onFatalError(mode: Mode?, errorCode: Int) {
            CrashReporter.logThrowable(ConfigException("Mode: ${mode?.type}, errorCode: $errorCode"))
            cameraLock.release()
            cancelPhotoCapture()
            finish()
        }

        override fun onReleased(mode: Mode?) {
        }
    }

    private fun setNormalMode() {
        showModeLabel(false)
        binding.facingButton.visibility = View.VISIBLE
        binding.modeButton.setImageDrawable(getDrawable(R.drawable.ic_normal_mode))
        binding.facingButton.isEnabled = true
        captureMode = MODE_NORMAL
        restartCamera()
    }

    /**
     * Super night is offered only on the rear camera, so the index is reset and the facing button
     * hidden before the mode is recreated.
     */
    private fun setSuperNightMode() {
        cameraIndex = CAMERA_REAR
        showModeLabel(true)
        binding.modeButton.setImageDrawable(getDrawable(R.drawable.ic_super_night))
        binding.facingButton.isEnabled = false
        binding.facingButton.visibility = View.GONE
        captureMode = MODE_SUPER_NIGHT
        restartCamera()
    }

    /**
     * The rotation depends on facing, 90 degrees for the rear camera and 270 for the front, and is
     * set again before every picture.
     */
    private fun takePhoto() {
        if (cameraIndex == CAMERA_REAR) {
            mode?.setImageRotation(90)
        } else {
            mode?.setImageRotation(270)
        }
        mode?.takePicture()
    }

    private fun toggleCameraFacing() {
        // Flips the index between 0 and 1 and recreates the mode with it.
        cameraIndex = if (cameraIndex == CAMERA_FRONT) CAMERA_REAR else CAMERA_FRONT
        restartCamera()
    }

    private fun onModeButtonClicked() {
        if (captureMode == MODE_NORMAL)
            setSuperNightMode()
        else
            setNormalMode()
    }

    /**
     * Runs on the background thread from onCreated. The first supported JPEG size is used for
     * capture, with 4000x3000 when that list is empty, and the first preview size whose
     * height-to-width ratio is within 0.01 of it is chosen. For example, a 4000x3000 capture gives
     * 0.75, so 1440x1080 (0.75) matches while 1920x1080 (0.5625) is skipped.
     */
    private fun setUpPreviewAndCapture() {
        val previewSizes = modeCharacteristics.getSupportedPreviewSizes(SurfaceTexture::class.java)
        val captureSizes = modeCharacteristics.getSupportedCaptureSizes(ImageFormat.JPEG)
        var result = false

        captureSizes?.let {
            val largest = captureSizes.firstOrNull() ?: Size(4000, 3000)
            val previewSize = previewSizes?.firstOrNull {
                val previewAspectRatio = it.height * 1.0f / it.width
                val captureAspectRatio = largest.height * 1.0f / largest.width
                abs(previewAspectRatio - captureAspectRatio) < 0.01
            } ?: return@let

            // The view is resized on the UI thread, while updatePreviewSize below blocks this
            // thread until that resize is reported.
            runOnUiThread { updateTextureAspectRatio(previewSize) }
            if (binding.textureView.surfaceTexture == null) {
                CrashReporter.logThrowable(
                    AppException("SurfaceTexture of textureView is null")
                )
                cancelPhotoCapture()
                finish()
                return
            }

            updatePreviewSize(previewSize)
            val surfaceTexture = binding.textureView.surfaceTexture
            if (surfaceTexture == null) {
                CrashReporter.logThrowable(AppException("SurfaceTexture is null"))
                cancelPhotoCapture()
                finish()
                return
            }
            // The buffer is sized to the chosen preview size so camera frames arrive at that
            // resolution.
            surfaceTexture!!.setDefaultBufferSize(this.previewSize.width, this.previewSize.height)
            val mPreviewSurface = Surface(surfaceTexture)
            modeConfigBuilder.apply {
                // Registers the preview surface and a JPEG capture of the chosen size, and
                // delivers image data and capture state callbacks on the background handler.
                addPreviewSurface(mPreviewSurface)?.addCaptureImage(largest, ImageFormat.JPEG)
                setDataCallback(imageCallback, backgroundHandler!!)
                setStateCallback(takePictureCallback, backgroundHandler!!)
            }
            mode?.let {
                // configure() is answered by onConfigured or onConfigureFailed in
                // modeStateListener.
                it.configure()
                result = true
            }
        }
        // result stays false when captureSizes is null, no preview size matches, or mode is null;
        // each of these ends the capture.
        if (!result) {
            CrashReporter.logThrowable(
                AppException("Variable captureSizes is null")
            )
            cancelPhotoCapture()
            finish()
        }
    }

    private fun updateTextureAspectRatio(previewSize: Size) {
        // Height and width are passed in that order, swapping the camera size's dimensions for the
        // view.
        binding.textureView.setAspectRatio(previewSize.height, previewSize.width)
    }

    private fun createCameraMode() {
        val cameras = cameraKit!!.cameraIdList
        // With no camera at cameraIndex, or a mode type that is not supported, this returns
        // without opening anything or finishing.
        if (null == cameras || cameras.isEmpty()) return
        val cameraId = cameras.getOrNull(cameraIndex) ?: return

        val supportedModes = cameraKit!!.getSupportedModes(cameraId)
        if (supportedModes.none { it == captureMode }) return

        try {
            // Waits at most 2000 ms for a release or an earlier creation to give the permit back;
            // after createMode one of the mode callbacks returns it.
            if (!cameraLock.tryAcquire(2000, TimeUnit.MILLISECONDS)) {
                CrashReporter.logThrowable(StateException("Time out waiting to lock camera opening."))
                cancelPhotoCapture()
                finish()
                return
            }
            cameraKit!!.createMode(
                cameraId,
                captureMode,
                modeStateListener,
                backgroundHandler!!
            )
        } catch (e: InterruptedException) {
            CrashReporter.logThrowable(ValidationException("Interrupted while trying to lock camera opening. ${e.message}"))
            cancelPhotoCapture()
            finish()
        }
    }

    private fun releaseCameraOnPause() {
        // Posted rather than run directly, so the UI thread does not block on the semaphore while
        // a creation is pending.
        backgroundHandler?.post { releaseCameraLocked() }
    }

    /**
     * Holding the permit while releasing keeps a creation from settling between the acquire and
     * releaseMode; the finally block returns the permit on every path.
     */
    private fun releaseCameraLocked() = try {
        cameraLock.acquire()

        releaseMode()
    } catch (e: InterruptedException) {
        CrashReporter.logException(e)
    } finally {
        cameraLock.release()
    }

    private fun initAndOpenCamera() {
        startCapture()
        createCameraMode()
    }

    private fun releaseMode() {
        try {
            mode?.release()
            mode = null
        } catch (e: InterruptedException) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The old mode is released and the new one created on the background thread, so the UI
     * thread never waits on the camera.
     */
    private fun restartCamera() {
        backgroundHandler?.post {
            releaseMode()
            startCapture()
            createCameraMode()
        }
    }

    private fun bindViews() = runOnUiThread {
        binding.captureButton.setOnClickListener { takePhoto() }
        binding.facingButton.setOnClickListener { toggleCameraFacing() }
        binding.modeButton.setOnClickListener { onModeButtonClicked() }
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Only the rear camera shows the countdown; with the front camera the picture is taken without
     * it.
     */
    private fun startCountdown(countdown: Int) {
        if (cameraIndex == CAMERA_REAR) runOnUiThread { showCountdown(countdown) }
    }

    private fun showCountdown(countdown: Int) {
        binding.countdownText.visibility = View.VISIBLE
        // exposureTime is used as seconds: for 4 the timer runs 4000 ms and ticks every 1000 ms.
        CountdownTimer(countdown * 1000L, this).start()
    }

    private class CountdownTimer(
        millisInFuture: Long,
        private val activity: HuaweiCameraActivity
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onFinish() {
            activity.binding.countdownText.visibility = View.GONE
        }

        override fun onTick(millisUntilFinished: Long) {
            // Seconds left are rounded down, so 3999 ms shows "3 sec."; the text is hidden again
            // in onFinish.
            activity.binding.countdownText.text =
                String.format(Locale.getDefault(), "%,d sec.", millisUntilFinished / 1000)
        }
    }

    private fun showPhotoPreview(photoPath: File) {
        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putExtras(
            bundleOf(
                "photo_path" to photoPath.absolutePath
            )
        )
        startActivityForResult(intent, PREVIEW_REQUEST)
    }

    private fun showModeLabel(superNight: Boolean) = with(binding.modeLabel) {
        if (superNight)
            text = "Super Night Mode"
        else
            text = "Normal Mode"

        visibility = View.VISIBLE
        // A Handler created here uses the calling thread's looper, the UI thread for the mode
        // button, and hides the label after 2000 ms.
        Handler().postDelayed({ hideModeLabel() }, 2000)
    }

    private fun hideModeLabel() {
        binding.modeLabel.visibility = View.GONE
    }

    private fun startBackgroundThread() {
        // Called on every resume; the check keeps a single thread alive across pause and resume.
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("CameraBackground").also { it.start() }
            backgroundHandler = Handler(backgroundThread!!.looper)
        }
    }

    private fun stopBackgroundThread() {
        backgroundThread?.apply {
            // quitSafely lets already-posted work, such as the release queued in onPause, run
            // before join returns; the fields are cleared only if the join completes.
            quitSafely()
            try {
                join()
                backgroundThread = null
                backgroundHandler = null
            } catch (e: InterruptedException) {
                CrashReporter.logException(e)
                Timber.e(e)
            }
        }
    }

    /**
     * Runs on the background thread. A first call always waits; later calls wait only when the
     * aspect ratio changes, tested by cross-multiplying without division. For example, 1440x1080
     * after 1920x1440 gives 1080·1920 − 1440·1440 = 0, so no wait. block returns after 5000 ms
     * even if no size change is reported.
     */
    private fun updatePreviewSize(size: Size) {
        if (!this::previewSize.isInitialized) {
            previewSize = size
            previewLatch.close()
            previewLatch.block(5000)
        } else {
            if (size.height * previewSize.width - size.width * previewSize.height != 0) {
                previewSize = size
                previewLatch.close()
                previewLatch.block(5000)
            } else {
                previewSize = size
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the preview publishes the photo and closes the camera; otherwise
        // this screen stays open for another shot.
        if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST) {
            notifyGallery()
            setPhotoResult()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = HuaweiCameraBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // bindViews uses runOnUiThread, which runs at once when called from the UI thread as here.
        bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopBackgroundThread()
    }

    override fun onPause() {
        // The release is queued before super.onPause, and the thread keeps running until
        // onDestroy, so the mode is released while the activity is paused.
        releaseCameraOnPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startBackgroundThread()

        // An already available TextureView does not report onSurfaceTextureAvailable again, so
        // opening is posted directly; otherwise the listener opens the camera once the surface
        // appears.
        if (binding.textureView.isAvailable) {
            binding.textureView.surfaceTextureListener = surfaceListener
            backgroundHandler?.post { initAndOpenCamera() }
        } else {
            binding.textureView.surfaceTextureListener = surfaceListener
        }
    }

    override fun startCapture() {
        // Overrides the base-class hook; a null CameraKit cancels the capture and finishes.
        cameraKit = CameraKit.getInstance(this@HuaweiCameraActivity.applicationContext)
        if (null == cameraKit) {
            CrashReporter.logThrowable(StateException("This device does not support CameraKit"))
            Timber.e("Init camera error: This device not support CameraKit or not installed!")
            cancelPhotoCapture()
            finish()
        }
    }

    companion object {
        /**
         * Positions in cameraIdList, chosen through cameraIndex.
         */
        private const val CAMERA_REAR = 0
        private const val CAMERA_FRONT = 1
        private const val PREVIEW_REQUEST = 1
        /**
         * Mode type values passed to createMode and checked against getSupportedModes.
         */
        private const val MODE_NORMAL = 1
        private const val MODE_SUPER_NIGHT = 6
    }
}
