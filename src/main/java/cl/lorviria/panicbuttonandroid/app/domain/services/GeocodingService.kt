/*
 * Resolves an address string to an Android Address, or null; the limit defaults to one.
 */
package cl.lorviria.panicbuttonandroid.app.domain.services

import android.location.Address

interface GeocodingService {
    suspend fun getFromAddress(address: String, limit: Int = 1): Address?
}
