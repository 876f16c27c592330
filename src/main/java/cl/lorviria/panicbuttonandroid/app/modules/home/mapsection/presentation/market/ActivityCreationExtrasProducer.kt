/*
 * Supplies ViewModel creation extras, using the given extras lambda when present and otherwise the
 * host activity's default creation extras.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extras: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extras?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

}
