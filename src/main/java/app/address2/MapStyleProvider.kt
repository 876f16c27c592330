/*
 * Supplies the address map type by reading the map type held in MapSettings and converting it with
 * AddressMapper.
 */
package app.address2

import address.AddressLocationSource
import app.address.AddressType
import settings.map.MapSettings

class MapStyleProvider(private val mapsPreferences: MapSettings) : AddressLocationSource {
    override fun getAddressType(): AddressType =
        with(AddressMapper) { mapsPreferences.mapType.toDomainMapType() }
}
