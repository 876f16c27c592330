/*
 * Carries one placeholder text in four languages, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class NetworkCustomFormPlaceholder(
    @Expose
    val es: String,
    @Expose
    val en: String,
    @Expose
    val pt: String,
    @Expose
    val fr: String
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; a null string throws a
     * NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the constructor's reads; changing one without the other
     * swaps languages.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(es);
        out.writeString(en);
        out.writeString(pt);
        out.writeString(fr)
    }

    companion object CREATOR : Parcelable.Creator<NetworkCustomFormPlaceholder> {
        override fun createFromParcel(parcel: Parcel): NetworkCustomFormPlaceholder {
            return NetworkCustomFormPlaceholder(parcel)
        }

        override fun newArray(size: Int): Array<NetworkCustomFormPlaceholder?> {
            return arrayOfNulls(size)
        }
    }
}
