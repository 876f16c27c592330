/*
 * Shows the device's media in a four-column grid, lets the user pick items, and returns the picked
 * list to the caller through an activity result. onCreate reads the intent extras and builds a
 * MediaGalleryPresenter around the preselected list, the report count, the comments flag and a
 * MediaGalleryHelper reader. The adapter then receives that presenter. The presenter calls back
 * through the MediaGalleryView methods here to deliver read media, counters and warnings. Tapping
 * an item opens MediaPreviewActivity, and its result either merges into the selection or ends this
 * screen at once.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.MediaPreviewActivity
import app.ui.binding.MediaGalleryBinding
import app.media2.MediaGalleryHelper

class MediaGalleryActivity : BaseActivity(), MediaGalleryView, MediaObjectPreviewClickListener {

    companion object {
        const val EXTRA_FIRST_MEDIA_READ = "EXTRA_FIRST_MEDIA_READ"
        const val EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE = "EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE"
        const val EXTRA_SELECTED_MEDIA = "EXTRA_SELECTED_MEDIA"
        const val EXTRA_REPORT_MEDIA = "EXTRA_REPORT_MEDIA"
        const val EXTRA_MEDIA_OBJECTS = "MEDIA_OBJECTS"
        const val EXTRA_FOR_COMMENTS = "EXTRA_FOR_COMMENTS"
        const val EXTRA_FROM_MEDIAROLL = "EXTRA_FROM_MEDIAROLL"
        const val EXTRA_SELECTED_OBJECT = "EXTRA_SELECTED_OBJECT"
        const val EXTRA_SELECTED_OBJECT_PATH = "EXTRA_SELECTED_OBJECT_PATH"
        const val EXTRA_SWAP_POSITIONS = "EXTRA_SWAP_POSITIONS"
        const val EXTRA_NAV_SOURCE = "EXTRA_NAV_SOURCE"
        private const val FOUR_COLUMNS = 4
        private const val MEDIA_GALLERY_LIMIT = 0
    }

    lateinit var presenter: MediaGalleryPresenter

    lateinit var mediaGalleryAdapter: MediaGalleryAdapter

    private lateinit var binding: MediaGalleryBinding
    private var firstMediaPath = ""
    private var alreadyMediaObjectsSize = 0
    private var forComments: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the activity is started without any extras.
        val extras = intent.extras!!
        // When no preselected media is passed, an empty list is used.
        val selectedMedia = extras.get(EXTRA_SELECTED_MEDIA) ?: arrayListOf<MediaObject>()
        alreadyMediaObjectsSize = intent.getIntExtra(EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE, 0)

        if (intent.hasExtra(EXTRA_FOR_COMMENTS)) {
            forComments = intent.getBooleanExtra(EXTRA_FOR_COMMENTS, false)
        }

        if (intent.hasExtra(EXTRA_FIRST_MEDIA_READ)) {
            // Reached only when the extra exists; a null string value would throw here.
            firstMediaPath = intent.extras!!.getString(EXTRA_FIRST_MEDIA_READ)!!
        }

        val mediaFileReader = MediaGalleryHelper(this)
        // Must run before setupGalleryAdapter, which hands this presenter to the adapter.
        presenter = MediaGalleryPresenter(
            this,
            selectedMedia as ArrayList<MediaObject>,
            alreadyMediaObjectsSize,
            forComments,
            mediaFileReader,
            CreateReportAnalytics()
        )

        setupGalleryAdapter()

        setupLayout()

        presenter.init()

        // Results arrive asynchronously or directly through onMediaFilesRead, which fills the
        // adapter.
        presenter.readMediaFiles(MEDIA_GALLERY_LIMIT, forComments)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.uploadButton.setOnClickListener {
            presenter.uploadImages()
        }

        binding.clickToClose.setOnClickListener {
            closeMaxVideoLengthWarning()
        }

        binding.cancelLabel.setOnClickListener {
            cancel()
        }
    }

    private fun setupGalleryAdapter() {
        val stringNavSource = intent.getStringExtra(EXTRA_NAV_SOURCE)
        // A missing or unrecognised name leaves the adapter with a null source.
        val navSource = stringNavSource?.let { AbstractGalleryPresenter.AnalyticsSource.fromName(it) }
        mediaGalleryAdapter = MediaGalleryAdapter(navSource).apply {
            presenter = this@MediaGalleryActivity.presenter
            mediaObjectPreviewClickListener = this@MediaGalleryActivity
        }

        binding.gallery.apply {
            layoutManager = GridLayoutManager(this@MediaGalleryActivity, FOUR_COLUMNS)
            adapter = mediaGalleryAdapter
        }
    }

    private fun setupLayout() {
        if (forComments) {
            // In comments mode the selection counter is hidden entirely.
            binding.totalItems.visibility = View.GONE
        }
    }

    fun cancel() {
        finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_out_down)
    }

    override fun enableUploadButton(enable: Boolean) {
        // Comments mode uses send icons, while report mode uses upload icons, for both the enabled
        // and disabled states.
        val enableDrawable =
            if (forComments) R.drawable.ic_send_media_gallery_enabled else R.drawable.ic_upload_enabled
        val disableDrawable =
            if (forComments) R.drawable.ic_send_media_gallery_disabled else R.drawable.ic_upload_disabled
        binding.uploadButton.setImageResource(if (enable) enableDrawable else disableDrawable)
    }

    override fun hideMaxItemsSelected() {
        binding.totalItems.setBackgroundResource(R.drawable.dark_blue_label_x_of_y)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 18 is the request code passed to startActivityForResult in onMediaObjectClicked.
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                val mediaObjectsSelectedFromGalleryDetailView =
                    data?.getSerializableExtra("mediaObjects") as ArrayList<MediaObject>
                val currentMedia = presenter.selectedMedia

                // Items returned by the preview are removed from the current selection first, so
                // the second list given to the adapter holds only items the preview did not
                // return.
                currentMedia.removeAll(mediaObjectsSelectedFromGalleryDetailView)
                presenter.mediaObjectsSelectedFromGallery(
                    mediaObjectsSelectedFromGalleryDetailView
                )
                mediaGalleryAdapter.mediaObjectsSelectedFromGallery(
                    mediaObjectsSelectedFromGalleryDetailView,
                    currentMedia,
                    false
                )
            } else if (resultCode == MediaPreviewActivity.RESULT_OK_BACK_TO_CREATE) {
                val mediaObjectsSelectedFromGalleryDetailView =
                    data?.getSerializableExtra("mediaObjects") as ArrayList<MediaObject>
                presenter.selectedMedia = mediaObjectsSelectedFromGalleryDetailView
                setMediaSelectedResult(
                    presenter.selectedMedia,
                    "Gallery Detail View - Send Media"
                )
            }
        }
    }

    override fun onBackPressed() {
        // Outside comments mode, back acts as an upload and returns the current selection with
        // RESULT_OK. In comments mode it is a plain back.
        if (!forComments) {
            upload(presenter.selectedMedia, "Gallery View - Send Media")
        } else {
            super.onBackPressed()
        }
    }

    override fun onMediaObjectClicked(position: Int, media: MediaObject) {
        // Ignored
    }

    override fun onMediaObjectUpdated(position: Int, otherPosition: Int, selected: Boolean) {
        // Ignored
    }

    override fun onMediaFilesRead(mediaObjects: ArrayList<MediaObject>) {
        var media = mediaObjects
        // Example: for paths [a, b, c, d] with firstMediaPath c, startingPosition is 2 and the
        // adapter gets [c, d]. If c is absent, all four are kept.
        if (firstMediaPath.isNotEmpty()) {
            // Start from the first media already read, or from the beginning when it is not found
            var startingPosition = mediaObjects.indexOfFirst { it.path == firstMediaPath }
            if (startingPosition == -1) startingPosition = 0
            media = ArrayList(mediaObjects.subList(startingPosition, mediaObjects.size))
        }
        // Re-marks preselected items so the grid shows them as checked. Items that came from the
        // report are skipped, and indexOf depends on MediaObject equality.
        presenter.selectedMedia.forEach {
            if (!it.fromReport) {
                val position = media.indexOf(it)
                if (position.isAValidIndex())
                    media[position].selected = true
            }
        }
        mediaGalleryAdapter.addMedia(media)
    }

    override fun onMediaObjectClicked(
        position: Int,
        path: String,
        imageView: ImageView,
        isVideo: Boolean,
        source: AbstractGalleryPresenter.AnalyticsSource?
    ) {
        ActivityCompat.startActivityForResult(this, Intent(this, MediaPreviewActivity::class.java).apply {
            putExtra(EXTRA_MEDIA_OBJECTS, presenter.selectedMedia)
            putExtra(EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE, alreadyMediaObjectsSize)
            putExtra(EXTRA_SELECTED_OBJECT, position)
            putExtra(EXTRA_FOR_COMMENTS, forComments)
            // Sends the path of the first item now in the adapter under the key this activity
            // reads into firstMediaPath.
            putExtra(EXTRA_FIRST_MEDIA_READ, mediaGalleryAdapter.media[0].path)
            putExtra(EXTRA_SELECTED_OBJECT_PATH, path)
            putExtra(EXTRA_NAV_SOURCE, source?.toAddMediaIntentSource()?.rawValue)
        }, 18, null)
    }

    override fun openGallery() {
        //Ignored
    }

    override fun showMaxItemsSelected() {
        binding.totalItems.setBackgroundResource(R.drawable.orange_label_x_of_y)
    }

    override fun showMaxVideoLengthSelected(show: Boolean) {
        // INVISIBLE keeps the warning's space in the layout. The tap-to-close area is only shown
        // here and is hidden again in closeMaxVideoLengthWarning.
        binding.maxVideoLength.visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (show) binding.clickToClose.visibility = View.VISIBLE
    }

    override fun updateCount(selectedObjectCount: Int, maxObjectCount: Int) {
        // Fills the counter string with two numbers, for example 3 selected of 10 allowed.
        binding.totalItems.text = getString(
            R.string.report_create_mediacounter,
            selectedObjectCount,
            maxObjectCount
        )
    }

    private fun Int.isAValidIndex(): Boolean {
        // Only -1, the indexOf not-found value, is treated as invalid.
        return this != -1
    }

    override fun upload(selectedItems: ArrayList<MediaObject>, amplitudeEvent: String) {
        // setMediaSelectedResult already finishes and applies the slide-out animation; the
        // animation is applied once more afterwards.
        setMediaSelectedResult(selectedItems, amplitudeEvent)
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_out_down)
    }

    private fun setMediaSelectedResult(list: ArrayList<MediaObject>, amplitudeEvent: String) {
        // The caller reads the list under "mediaObjects" and the event label under
        // "amplitudeEvent". The navigation source string is passed back exactly as this activity
        // received it.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("mediaObjects", list)
            putExtra("amplitudeEvent", amplitudeEvent)
            putExtra(EXTRA_NAV_SOURCE, intent.extras?.getString(EXTRA_NAV_SOURCE))
        })
        finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_out_down)
    }

    private fun closeMaxVideoLengthWarning() {
        // Hides the warning and also removes the tap-to-close area, which
        // showMaxVideoLengthSelected(false) leaves as it is.
        showMaxVideoLengthSelected(false)
        binding.clickToClose.visibility = View.GONE
    }
}
