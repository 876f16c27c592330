/*
 * Parcelable holder for a report's ids and coordinates, along with the user's name and optional
 * phone number.
 */
package cl.lorviria.navigation.reportdetails

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmergencyContactModel(

    val reportId: Int,
    val reportUuid: String,

    val reportLat: Double,
    val reportLng: Double,

    val userFullName: String,
    val userPhoneNumber: String?

): Parcelable {

    /**
     * This is false only when userPhoneNumber is null, so an empty string still counts as present.
     */
    val hasUserPhoneNumber: Boolean
        get() = userPhoneNumber != null

}
