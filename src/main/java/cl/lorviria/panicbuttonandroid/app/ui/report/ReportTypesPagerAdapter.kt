/*
 * Supplies a two-page pager of report-type choosers: page 0 holds a ChooseSecurityTypeFragment
 * titled with securityName, and page 1 a ChooseNeighborhoodTypeFragment titled with cityName.
 * instantiateItem keeps the fragment handed back for each page, so the refreshFragments overloads
 * can later push new type lists into it. Calling a refresh before both pages exist reports an
 * IllegalStateException through the optional callback, then updates only the fragments already
 * held. Unexpected positions are reported through that same callback rather than thrown.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.ReportTabsViewWrapper
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.UiReportType
import cl.lorviria.panicbuttonandroid.app.ui.report.page.ChooseNeighborhoodTypeFragment
import cl.lorviria.panicbuttonandroid.app.ui.report.page.ChooseReportTypeFragment
import cl.lorviria.panicbuttonandroid.app.ui.report.page.ChooseSecurityTypeFragment

class ReportTypesPagerAdapter(
    fm: FragmentManager,
    private var securityName: String,
    private var cityName: String,
    private val onUnknownErrorOcurred: ((Throwable) -> Unit)? = null
) : FragmentPagerAdapter(fm) {

    /**
     * Set in instantiateItem rather than getItem, because FragmentPagerAdapter reuses a fragment
     * the FragmentManager already holds and then skips getItem; stays null until its page is
     * instantiated.
     */
    private var securityFragment: ChooseReportTypeFragment? = null
    private var neighborhoodFragment: ChooseReportTypeFragment? = null

    /**
     * getCount is the number of entries (2), so a new entry also needs branches in getItem and
     * instantiateItem.
     */
    enum class ReportTypeFragmentRef(val position: Int) {
        SECURITY(0),
        NEIGHBORHOOD(1)
    }

    override fun getCount(): Int {
        return ReportTypeFragmentRef.values().size
    }

    /**
     * Called only when the FragmentManager has no fragment for the page yet; an unknown position
     * is reported and still gets a security page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            ReportTypeFragmentRef.SECURITY.position -> ChooseSecurityTypeFragment()
            ReportTypeFragmentRef.NEIGHBORHOOD.position -> ChooseNeighborhoodTypeFragment()

            else -> {
                onUnknownErrorOcurred?.invoke(
                    IllegalArgumentException("Fragment not configured for position: {$position}")
                )
                ChooseSecurityTypeFragment()
            }
        }
    }

    /**
     * Any position other than 0 gets cityName, e.g. 1 gives cityName.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) securityName else cityName
    }

    /**
     * The as? cast leaves the field null if the returned object is not a ChooseReportTypeFragment.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position).apply {
            when (position) {
                ReportTypeFragmentRef.SECURITY.position -> securityFragment =
                    this as? ChooseReportTypeFragment

                ReportTypeFragmentRef.NEIGHBORHOOD.position -> neighborhoodFragment =
                    this as? ChooseReportTypeFragment

                else -> onUnknownErrorOcurred?.invoke(
                    IllegalArgumentException("Fragment cannot be assigned for this position: {$position}")
                )
            }
        }
    }

    /**
     * This overload diffs the new lists into the fragments with updateWithDiff.
     */
    fun refreshFragments(tabsWrapper: ReportTabsViewWrapper) {
        if (securityFragment == null || neighborhoodFragment == null) {
            onUnknownErrorOcurred?.invoke(IllegalStateException("Report type fragments are null"))
        }

        tabsWrapper.security?.let {
            securityFragment?.updateWithDiff(it.types)
        }

        // Market types are dropped, e.g. [A, M(market), B] becomes [A, B].
        tabsWrapper.neighborhood?.types?.let { allTypes ->
            neighborhoodFragment?.updateWithDiff(allTypes.filter { !it.isMarketType })
        }
    }

    /**
     * This overload replaces the lists with update instead of diffing.
     */
    fun refreshFragments(typesByCategory: Map<Long, List<UiReportType>>) {
        if (securityFragment == null || neighborhoodFragment == null) {
            onUnknownErrorOcurred?.invoke(IllegalStateException("Report type fragments are null"))
        }

        // The security page needs both keys; their lists are joined, e.g. {1: [a], 2: [b, c]}
        // gives [a, b, c], and if key 2 is absent the page is left unchanged.
        typesByCategory[1]?.let {
            typesByCategory[2]?.let { categoryWrapper ->
                securityFragment?.update(it + categoryWrapper)
            }
        }

        typesByCategory[3]?.let {
            neighborhoodFragment?.update(
                it.filter { reportType -> !reportType.isMarketType }
            )
        }
    }

    /**
     * A null argument keeps the current title, and notifyDataSetChanged runs only when at least
     * one title was given, so the pager's observers pick up the new titles.
     */
    fun setTitles(securityName: String?, cityName: String?) {
        securityName?.let { this.securityName = it }
        cityName?.let { this.cityName = it }

        if (securityName != null || cityName != null) notifyDataSetChanged()
    }
}
