/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call resolves the owner, and
 * later calls reuse it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MarketFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
