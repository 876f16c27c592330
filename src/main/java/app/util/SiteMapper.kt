/*
 * Converts a Huawei Site Kit place into a PlacesSuggestion, preferring address details when they
 * are present.
 */
package app.util

import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import com.huawei.hms.site.api.model.Site

fun Site.toPlacesSuggestion(): PlacesSuggestion {
    var displayName = getName()
    var subName = getFormatAddress()

    val addressDetail = getAddress()
    val thoroughfare = addressDetail.getThoroughfare()
    // displayName becomes the thoroughfare when there is one and otherwise keeps the site name.
    // subName becomes "subAdminArea, country" only when both are non-null and otherwise keeps the
    // formatted address.
    if (thoroughfare != null) {
        displayName = thoroughfare
    }
    if (addressDetail.getSubAdminArea() != null && addressDetail.getCountry() != null) {
        subName = addressDetail.getSubAdminArea() + ", " + addressDetail.getCountry()
    }

    return PlacesSuggestion(displayName, subName)
}
