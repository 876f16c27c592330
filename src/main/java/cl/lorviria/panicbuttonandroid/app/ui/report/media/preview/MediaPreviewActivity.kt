/*
 * Shows media items as swipeable full-screen pages so the user can mark which ones to attach, then
 * hands the selection back to the screen that opened it. onCreate reads the intent extras into
 * flags, builds the presenter and then fills the pager, either directly from report media or after
 * the presenter reads media from the phone. Page changes, taps and button clicks go to the
 * presenter, which calls back through the MediaPreviewView methods to update the counter,
 * selection icons and upload button. Back returns the presenter's selected items with RESULT_OK,
 * while upload returns them with RESULT_OK_BACK_TO_CREATE.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import cl.lorviria.panicbuttonandroid.app.R
import app.media2.MediaGalleryHelper
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import databinding.ActivityMediaPreviewBinding
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import app.ui.util.IntentUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import timber.log.Timber

class MediaPreviewActivity :
    BaseActivity(),
    MediaPreviewView,
    ViewPager.OnPageChangeListener,
    MediaPreviewFragment.Actions {
    private lateinit var binding: ActivityMediaPreviewBinding
    /**
     * Media already attached to the report; it stays null unless the EXTRA_REPORT_MEDIA extra is
     * present.
     */
    private var reportMedia: ArrayList<MediaObject>? = null
    /**
     * When empty, the phone media list is used whole; otherwise the list is cut to start at the
     * first item with this path.
     */
    private var firstMediaPath: String = ""
    /**
     * Selects the send-style icons instead of the upload icons and hides the counter label.
     */
    private var forComments = false

    private var fromMediaRoll = false
    /**
     * When true, the pager shows reportMedia instead of phone media, and the select and secondary
     * buttons are hidden.
     */
    private var fromReport = false

    // Raw navigation source passed by the screen that opened this one.
    private fun extractRawNavigationSource(): String? = intent.getStringExtra(EXTRA_NAV_SOURCE)

    /**
     * Assigned in onCreate before setupViewPager and the click listeners, both of which use it.
     */
    lateinit var presenter: MediaPreviewPresenter

    /**
     * Cuts phoneMedia to start at firstMediaPath and flags the already selected items; e.g. paths
     * [a, b, c, d] with firstMediaPath c give [c, d], and an unmatched path keeps all four. When
     * firstMediaPath is empty, the list passed in is returned and modified in place.
     */
    internal fun readMediaFilesFromPhone(
        selectedMediaItems: ArrayList<MediaObject>,
        phoneMedia: ArrayList<MediaObject>
    ): ArrayList<MediaObject> {
        var tempMediaObjects = phoneMedia

        if (firstMediaPath.isNotEmpty()) {
            val indexes = arrayListOf<Int>()

            phoneMedia.forEachIndexed { index, item ->
                if (item.path == firstMediaPath) {
                    indexes.add(index)
                }
            }

            // Only the first match counts, and no match falls back to index 0.
            val firstIndex = if (indexes.size == 0) 0 else indexes[0]

            // If subList throws, the error is logged and the uncut list is kept.
            runCatching {
                tempMediaObjects = ArrayList(phoneMedia.subList(firstIndex, phoneMedia.size))
            }
                .onFailure { CrashReporter.logThrowable(it) }
        }

        // Mark the selected items as selected
        selectedMediaItems.forEach { item ->
            val index = tempMediaObjects.indexOf(item)
            // Selected items are found with indexOf, so they match by equals; those outside the
            // cut list are skipped.
            if (index >= 0) {
                tempMediaObjects[index].selected = true
            }
        }
        return tempMediaObjects
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.uploadButton.setOnClickListener { presenter.uploadImages() }
        binding.selectButton.setOnClickListener {
            // The select button and onTapImage both hand the raw navigation source to the
            // presenter.
            presenter.onSelectClicked(extractRawNavigationSource())
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.hintButton.setOnClickListener { }
        binding.secondaryButton.setOnClickListener { }
    }

    private fun setupLayout() {
        if (forComments) {
            binding.counterLabel.visibility = View.GONE
        }
    }

    /**
     * Report mode fills the pager at once with the given position; phone mode waits for the
     * presenter's callback and may move the position to wherever selectedItemPath landed.
     */
    private fun setupViewPager(
        selectedMediaItems: ArrayList<MediaObject>,
        selectedItemPosition: Int,
        selectedItemPath: String?,
        reportMediaItems: ArrayList<MediaObject>?
    ) {
        Timber.tag("MediaPreview").d("initialSelectedItemPosition: $selectedItemPosition")
        var items: ArrayList<MediaObject> = arrayListOf()
        with(binding.viewPager) {
            // ViewPager treats a limit below 1 as its default of 1.
            offscreenPageLimit = MEDIA_GALLERY_LIMIT
            adapter = MediaPreviewPagerAdapter(supportFragmentManager, presenter, this@MediaPreviewActivity)
            addOnPageChangeListener(this@MediaPreviewActivity)

            // Items are copied into a new list, so the presenter never holds the caller's
            // reportMediaItems list.
            if (fromReport) {
                reportMediaItems?.let { items.addAll(0, it) }
                presenter.media = items
                (this.adapter as MediaPreviewPagerAdapter).notifyDataSetChanged()
                this.currentItem = selectedItemPosition
            } else {
                presenter.readMediaFiles(0, forComments) { mediaObjects ->
                    items = readMediaFilesFromPhone(selectedMediaItems, mediaObjects)

                    // The path takes priority over the index; e.g. if the path is at index 5 of
                    // the cut list the pager opens on page 5, and a missing path or a null path
                    // falls back to selectedItemPosition.
                    val newSelectedItemPosition = selectedItemPath?.let {
                        // Look up the selected path in the loaded media to find its new position
                        runCatching {
                            val newPosition = items.indexOfFirst { selectedItemPath == it.path }
                            newPosition.takeIf { it >= 0 }
                        }.getOrNull()
                            ?: selectedItemPosition
                    } ?: selectedItemPosition

                    presenter.media = items

                    (this.adapter as MediaPreviewPagerAdapter).notifyDataSetChanged()
                    // Moving to a different page fires onPageSelected, which passes the position
                    // on to the presenter.
                    this.currentItem = newSelectedItemPosition

                    Timber.tag("MediaPreview").d("newSelectedItemPosition: $newSelectedItemPosition")
                }
            }
        }
    }

    /**
     * Enabled shows the enabled icon of the chosen set (send or upload); disabled always shows
     * that set's disabled icon.
     */
    override fun enableUploadButton(enable: Boolean) {
        val source: Int
        val target: Int

        if (forComments) {
            source =
                if (enable) R.drawable.ic_send_media_gallery_enabled else R.drawable.ic_send_media_gallery_disabled
        } else {
            source = if (enable) R.drawable.ic_upload_enabled else R.drawable.ic_upload_disabled
        }

        if (forComments) {
            target = R.drawable.ic_send_media_gallery_disabled
        } else {
            target = R.drawable.ic_upload_disabled
        }

        binding.uploadButton.setImageResource(if (enable) source else target)
    }

    override fun hideMaxItemsSelected() {
        // Restores the normal counter background after showMaxItemsSelected switched it to orange.
        binding.counterLabel.setBackgroundResource(R.drawable.dark_blue_label_x_of_y)
    }

    /**
     * Back is not a cancel: it still returns the current selection with RESULT_OK.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("mediaObjects", presenter.selectedItems)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent?.extras

        // Without extras the screen stays empty: no presenter, pager or click listeners are set
        // up.
        if (extras == null) {
            Timber.e("Invalid intent extras")
            return
        }

        // The items already selected by the caller; if the extra is absent an empty list is used.
        val mediaObjects = with(IntentUtils) { intent.getSerializableArrayListExtra<MediaObject>("MEDIA_OBJECTS") } ?: ArrayList()

        if (intent.hasExtra("EXTRA_REPORT_MEDIA")) reportMedia = with(IntentUtils) { intent.getSerializableArrayListExtra<MediaObject>("EXTRA_REPORT_MEDIA") }
        if (intent.hasExtra("EXTRA_FROM_MEDIAROLL")) fromMediaRoll = intent.getBooleanExtra("EXTRA_FROM_MEDIAROLL", false)
        if (intent.hasExtra("EXTRA_FOR_COMMENTS")) forComments = extras.getBoolean("EXTRA_FOR_COMMENTS", false)
        if (intent.hasExtra(FROM_REPORT)) fromReport = (extras.getSerializable(FROM_REPORT) as Boolean?)!!
        if (intent.hasExtra("EXTRA_FIRST_MEDIA_READ")) firstMediaPath = extras.getString("EXTRA_FIRST_MEDIA_READ") ?: ""

        // Current media index
        var selectedObjectIndex = extras.getInt("EXTRA_SELECTED_OBJECT")
        val selectedObjectPath = extras.getString("EXTRA_SELECTED_OBJECT_PATH")

        // Offset the index by the media already attached to the report.
        val reportMediaItems = reportMedia
        // The phone list excludes report media, so the index is shifted; e.g. index 5 with 2
        // report items becomes page 3.
        if (reportMediaItems != null && !fromReport) {
            selectedObjectIndex -= reportMediaItems.size
        } else if (fromReport) {
            binding.selectButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
        }

        // Number of media already on the report, 0 if absent, given to the presenter together with
        // the selected items.
        val mediaAlreadySelected = intent.getIntExtra("EXTRA_ALREADY_REPORT_MEDIA_OBJECTS_SIZE", 0)
        presenter =
            MediaPreviewPresenter(
                this,
                mediaObjects,
                mediaAlreadySelected,
                forComments,
                MediaGalleryHelper(this),
                CreateReportAnalytics(),
            )

        // Must come after the presenter is built, since the pager adapter and the media loading
        // both use it.
        setupViewPager(mediaObjects, selectedObjectIndex, selectedObjectPath, reportMedia)
        setupLayout()
        setupClickListeners()
    }

    override fun onPageSelected(position: Int) {
        presenter.setCurrentItem(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // NOP
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // NOP
    }

    /**
     * A tap first makes the tapped item current, so the selection toggle acts on it and not on the
     * visible page.
     */
    override fun onTapImage(mediaObject: MediaObject) {
        presenter.setCurrentItemFromMediaObject(mediaObject)
        presenter.onSelectClicked(extractRawNavigationSource())
    }

    override fun shakeSelection() {
        // Gives a 200 ms shake of the select button as visual feedback.
        YoYo.with(Techniques.Shake).duration(200).playOn(binding.selectButton)
    }

    override fun showMaxItemsSelected() {
        binding.counterLabel.setBackgroundResource(R.drawable.orange_label_x_of_y)
    }

    override fun updateCount(current: Int, max: Int) {
        // Fills the counter string with the current count and the maximum, e.g. 3 and 5.
        binding.counterLabel.text = getString(R.string.report_create_mediacounter, current, max)
    }

    override fun updateCurrentItem(item: MediaObject) {
        // The icon is visible only for selected items; report items get a close icon and the
        // report radio, and other items get a checkmark.
        binding.selectionIcon.visibility =
            if (item.selected) {
                if (item.fromReport) {
                    if (item.selected) {
                        binding.selectionIcon.setImageResource(R.drawable.ic_close)
                        binding.selectionRadio.setBackgroundResource(R.drawable.media_report_radio)
                    } else {
                        binding.selectionRadio.setBackgroundResource(R.drawable.media_report_radio)
                    }
                } else {
                    binding.selectionIcon.setImageResource(R.drawable.ic_media_selected)
                    binding.selectionRadio.setBackgroundResource(R.drawable.selected_media_radio)
                }
                View.VISIBLE
            } else {
                // Unselected items reset the radio background and hide the icon.
                binding.selectionRadio.setBackgroundResource(R.drawable.unselected_media_radio)
                View.GONE
            }
    }

    override fun upload(selectedItems: ArrayList<MediaObject>) {
        val returnIntent = Intent()
        returnIntent.putExtra("mediaObjects", selectedItems)
        // The custom result code lets the caller tell an upload apart from a back press, which
        // uses RESULT_OK.
        setResult(RESULT_OK_BACK_TO_CREATE, returnIntent)
        finish()
    }

    companion object {
        private const val MEDIA_GALLERY_LIMIT = 0
        const val FROM_REPORT = "FROM_REPORT"
        /**
         * Result code returned by upload; callers compare against it to go back to report
         * creation.
         */
        const val RESULT_OK_BACK_TO_CREATE = 111
        const val EXTRA_NAV_SOURCE = "EXTRA_NAV_SOURCE"
    }
}
