/*
 * Full-screen pager over a report's media list, opened at a chosen index. onCreate reads the media
 * list, start index, user and report id from the intent and builds a DetailMediaPreviewPresenter,
 * which the pager adapter then reads from. The position is tracked as the user swipes and is
 * returned with RESULT_OK on back. Presenter callbacks refresh one page or the whole adapter on
 * the UI thread.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.ui.binding.MediaPreviewBinding2
import cl.lorviria.panicbuttonandroid.app.ui.BaseActivity
import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media

class DetailMediaPreviewActivity : BaseActivity(), DetailMediaPreviewView {

    companion object {
        const val EXTRA_MEDIA_POSITION = "mediaPositioon"
        @JvmField
        val EXTRA_REPORT_UUID = "uuid"
    }

    private lateinit var binding: MediaPreviewBinding2
    private lateinit var adapter: DetailMediaPreviewDetailPagerAdapter
    private lateinit var presenter: DetailMediaPreviewPresenter
    private var currentItem: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MediaPreviewBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The media list, user and report id are required, and a missing one makes its cast throw;
        // a missing start index falls back to 0.
        val extras = intent.extras!!
        val media = extras.getSerializable("MEDIA_OBJECTS") as ArrayList<Media>
        currentItem = extras.getInt("EXTRA_SELECTED_OBJECT")
        val user = extras.getSerializable("user") as User
        val reportId = extras.getSerializable(EXTRA_REPORT_UUID) as String

        presenter = DetailMediaPreviewPresenter(this, media, user, reportId)

        setupViewPager(media)

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun setupViewPager(media: ArrayList<Media>) {
        // Media must be set on the presenter before the adapter is built, because the adapter's
        // constructor reads presenter.getMedia().
        presenter.setMedia(media)

        // Keeps one page on each side of the visible one alive.
        binding.viewPager.offscreenPageLimit = 1

        adapter = DetailMediaPreviewDetailPagerAdapter(supportFragmentManager, currentItem, presenter)
        binding.viewPager.adapter = adapter
        (binding.viewPager.adapter as DetailMediaPreviewDetailPagerAdapter).notifyDataSetChanged()
        // Opens at the requested index; onPageSelected then keeps currentItem in step for the
        // result sent back.
        binding.viewPager.currentItem = currentItem
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onBackPressed() {
        // Example: opened at index 0 and swiped forward twice, the caller receives 2 under
        // EXTRA_MEDIA_POSITION.
        val intent = Intent().putExtra(EXTRA_MEDIA_POSITION, currentItem)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * runOnUiThread lets the presenter call these two methods from any thread.
     */
    override fun updateMediaPreview(position: Int, file: String) {
        runOnUiThread { adapter.update(position) }
    }

    override fun mediaRemoved(media: ArrayList<Media>) {
        runOnUiThread { adapter.notifyDataSetChanged() }
    }
}
