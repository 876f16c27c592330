/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.fragment.app.Fragment

internal class MarketFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
