/*
 * Pager adapter that builds one DetailMediaPreviewFragment per media item up front and lets the
 * activity refresh a single page through update().
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DetailMediaPreviewDetailPagerAdapter : FragmentPagerAdapter {

    var currentItem: Int = 0
    val presenter: DetailMediaPreviewPresenter
    private var fragments = ArrayList<DetailMediaPreviewFragment>()

    constructor(fm: FragmentManager, currentItem: Int, presenter: DetailMediaPreviewPresenter) : super(fm) {
        this.currentItem = currentItem
        this.presenter = presenter

        // Only the fragment at currentItem is created with its selected flag set to true.
        presenter.getMedia().forEachIndexed { index, _ ->
            val fragment = DetailMediaPreviewFragment.newInstance(presenter.getMedia()[index], this.currentItem == index, presenter.user)
            fragments.add(fragment)
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // The FragmentManager can return a restored fragment instead of the one from getItem, so
        // the list entry is replaced to keep update() reaching the page on screen.
        if (fragment is DetailMediaPreviewFragment) fragments[position] = fragment
        return fragment
    }

    /**
     * Counts the presenter's current media list, not the fragments built in the constructor.
     */
    override fun getCount(): Int = presenter.getMedia().size

    fun update(position: Int) {
        fragments[position].update()
    }
}
