/*
 * Carries one form-field title in four languages, read by Gson and sent through Android Parcels.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.report

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class NetworkCustomFormTitle(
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
     * Rebuilds a title by reading es, en, pt and fr in the order writeToParcel writes them; a null
     * read throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    /**
     * Keep this write order in step with the Parcel constructor, or languages are swapped on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(es);
        out.writeString(en);
        out.writeString(pt);
        out.writeString(fr)
    }

    companion object CREATOR : Parcelable.Creator<NetworkCustomFormTitle> {
        override fun createFromParcel(parcel: Parcel): NetworkCustomFormTitle {
            return NetworkCustomFormTitle(parcel)
        }

        override fun newArray(size: Int): Array<NetworkCustomFormTitle?> {
            return arrayOfNulls(size)
        }
    }
}
