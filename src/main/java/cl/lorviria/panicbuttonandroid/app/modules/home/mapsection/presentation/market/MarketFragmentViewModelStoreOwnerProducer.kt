/*
 * Adapts an owner-producing function into a class, and each call runs the wrapped producer again.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import androidx.lifecycle.ViewModelStoreOwner

internal class MarketFragmentViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
