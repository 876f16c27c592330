/*
 * Builds a function that returns the host activity's default ViewModel factory, looking up the
 * activity only when it is called.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default ViewModel factory.
internal class MarketFragmentActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
