/*
 * Suspending use case that answers whether a primary address exists, by delegating the check
 * directly to the address repository.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository

class ExistsPrimaryAddress(
    private val addressRepository: AddressRepository
) {
    suspend operator fun invoke(): Boolean {
        return addressRepository.existsPrimary()
    }
}
