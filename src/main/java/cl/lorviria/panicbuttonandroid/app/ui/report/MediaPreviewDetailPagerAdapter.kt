/*
 * Builds one preview fragment per media item up front and keeps them in a list that backs both
 * getCount and getItem. instantiateItem writes back whichever fragment the state adapter actually
 * attaches, so update(index) reaches the live instance. updateAll rebuilds the list from the
 * presenter and notifies the pager.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.shared.data.models.common.Media

import java.util.ArrayList

//Report Detail Media pager adapter which holds a ReportDetailMediaPreviewFragment for each item of the presenter's media
class MediaPreviewDetailPagerAdapter(
    fragmentManager: FragmentManager,
    val presenter: ReportDetailPresenter,
    val actions: ReportDetailMediaPreviewFragment.Actions
) : FragmentStatePagerAdapter(fragmentManager), ReportDetailMediaPreviewFragment.Actions {

    private val fragments = ArrayList<ReportDetailMediaPreviewFragment>()

    init {
        initMediaFragments()
    }

    private fun initMediaFragments() {
        for (mediaObject in presenter.getMedia()) {
            // Requires presenter.getReport() and its user to be non-null whenever there is media;
            // otherwise the !! throws during construction or updateAll.
            val reportItemMediaFragment = ReportDetailMediaPreviewFragment.newInstance(mediaObject, presenter.getReport()?.user!!)
            fragments.add(reportItemMediaFragment)
        }
    }

    override fun getCount(): Int = fragments.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        // FragmentStatePagerAdapter may hand back a restored fragment instead of calling getItem,
        // so storing it keeps the list pointing at the attached instance.
        if (fragment is ReportDetailMediaPreviewFragment) fragments[position] = fragment
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTapImage(mediaObject: Media) {
        actions.onTapImage(mediaObject)
    }

    fun update(index: Int) {
        // Indices at or past the list size are ignored.
        if (index < fragments.size) {
            fragments[index].update()
        }
    }

    fun updateAll() {
        // The list is cleared first because initMediaFragments appends, which would otherwise
        // duplicate every item.
        fragments.clear()
        initMediaFragments()
        this.notifyDataSetChanged()
    }
}
