/*
 * Supplies the ViewModel store of the fragment's host activity, so ViewModels resolved through it
 * are shared activity-wide.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
