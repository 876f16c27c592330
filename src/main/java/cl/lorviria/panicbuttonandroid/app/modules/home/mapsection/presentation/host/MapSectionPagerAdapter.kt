package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market.MarketFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.HomeReportsFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui.HomeMapSwitcherSection

/**
 * Adapter for the map section ViewPager2.
 */
class MapSectionPagerAdapter(
    fragment: Fragment,
    private val isDebug: Boolean,
) : FragmentStateAdapter(fragment) {

    /**
     * Creates the fragment for the given position.
     * @param position the position of the fragment.
     * @return the fragment for the given position.
     */
    override fun createFragment(position: Int): Fragment {
        // fromIndex gives null for a position with no section. Debug builds throw so the mismatch
        // shows up; release builds fall back to the reports page.
        return HomeMapSwitcherSection.fromIndex(position)?.let {
            when (it) {
                HomeMapSwitcherSection.Reports -> HomeReportsFragment.newInstance()
                HomeMapSwitcherSection.Market -> MarketFragment.newInstance()
            }
        } ?: run {
            if (isDebug)
                throw IllegalStateException("Invalid position $position")
            else
                HomeReportsFragment.newInstance()
        }
    }

    /**
     * Returns the number of fragments.
     * @return the number of fragments.
     */
    override fun getItemCount(): Int {
        // The page count follows the section enum, so each new section also needs a branch in
        // createFragment.
        return HomeMapSwitcherSection.values().size
    }

}
