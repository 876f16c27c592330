/*
 * Feeds a pager with one MediaPreviewFragment per entry in the presenter's media list, so page
 * count and content follow that list.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MediaPreviewPagerAdapter(
    fragmentManager: FragmentManager,
    val presenter: MediaPreviewPresenter,
    private val mediaPreviewListener: MediaPreviewFragment.Actions
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return presenter.media.size
    }

    override fun getItem(position: Int): Fragment {
        // The listener is set at once because the fragment's actions field is lateinit and a tap
        // would otherwise throw.
        return MediaPreviewFragment.newInstance(presenter.media[position]).apply {
                setActions(mediaPreviewListener)
            }
    }

}
