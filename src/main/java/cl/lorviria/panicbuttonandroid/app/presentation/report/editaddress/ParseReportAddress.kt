/*
 * Turns an Address into a one-line label: the street, then a number or feature name, then the
 * locality or sub-admin area.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.location.Address

class ParseReportAddress {
    operator fun invoke(address: Address): String {
        var parsedLocation = ""

        if (address.thoroughfare != null) {
            parsedLocation += "${address.thoroughfare} "
        }

        when {
            address.subThoroughfare != null -> parsedLocation += address.subThoroughfare
            // The featureName replaces the label rather than appending, which drops the street.
            // For example, street "Main" with feature "Park" gives "Park", while subThoroughfare
            // "12" gives "Main 12".
            address.featureName != null -> parsedLocation = address.featureName
        }

        when {
            // For example, "Main 12" with locality "Town" gives "Main 12, Town". If every field is
            // null the result is an empty string.
            address.locality != null -> parsedLocation += ", ${address.locality}"
            address.subAdminArea != null -> parsedLocation += ", ${address.subAdminArea}"
        }

        return parsedLocation
    }
}
