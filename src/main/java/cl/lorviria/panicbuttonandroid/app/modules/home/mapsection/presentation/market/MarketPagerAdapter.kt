/*
 * Supplies the ViewPager2 pages of the market section, one per MarketViewType value. Each position
 * is mapped through MarketViewType.fromIndex to a map page or a list page. The map page is built
 * by MapFragmentFactory and gets the map event listener attached. The list page is a
 * ReportsListFragment for HomeMapSectionItem.MARKET with the list listener set.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsListFragment
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list.ReportsListListener
import cl.lorviria.panicbuttonandroid.app.presentation.map.MapFragmentFactory
import app.maps2.BaseMapFragment
import map2.MapEventListener
import settings.map.MapSettings

class MarketPagerAdapter(
    private val fragment: Fragment,
    private val reportMapObserver: MapEventListener,
    private val reportsListListener: ReportsListListener,
    private val mapsPreferences: MapSettings,
    private val isDebug: Boolean
) : FragmentStateAdapter(fragment) {

    private fun buildListFragment(): ReportsListFragment {
        return ReportsListFragment.newInstance(HomeMapSectionItem.MARKET).apply {
            setListener(reportsListListener)
        }
    }

    private fun buildMapFragment(): BaseMapFragment {
        // requireContext throws if the host fragment is not attached when the page is created.
        return MapFragmentFactory.create(
            fragment.requireContext(),
            mapsPreferences,
            true
        ).apply {
            addMapListener(reportMapObserver)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val type = MarketViewType.fromIndex(position)
        return when (type) {
            MarketViewType.MAP -> buildMapFragment()
            MarketViewType.LIST -> buildListFragment()
            // An unmapped position fails fast in debug builds. In other builds it falls back to a
            // map page.
            null -> {
                if (isDebug) error("Invalid position $position")
                else buildMapFragment()
            }
        }
    }

    /**
     * The page count follows the enum size, so adding a MarketViewType adds a page that
     * createFragment must handle.
     */
    override fun getItemCount(): Int = MarketViewType.values().size

}
