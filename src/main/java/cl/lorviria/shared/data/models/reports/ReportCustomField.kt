/*
 * Makes an id/value string pair Parcelable by hand: writeToParcel writes id then value, and
 * Creator reads them back in that same order.
 */
package cl.lorviria.shared.data.models.reports

import android.os.Parcel
import android.os.Parcelable

data class ReportCustomField(
    val id : String,
    var value: String?
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    class Creator : Parcelable.Creator<ReportCustomField> {
        override fun createFromParcel(parcel: Parcel): ReportCustomField {
            // The !! makes a null first string throw, while value stays nullable.
            return ReportCustomField(parcel.readString()!!,parcel.readString())
        }

        override fun newArray(size: Int): Array<ReportCustomField?> {
            return arrayOfNulls<ReportCustomField>(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportCustomField> = Creator()
    }
}
