/*
 * Wraps a no-argument lambda as a Parcelable menu action: create returns an anonymous subclass
 * whose performAction calls the lambda, while the base class throws. Parceling keeps only a marker
 * int and never the lambda.
 */
package cl.lorviria.safeui.bottomsheet

import android.os.Parcel
import android.os.Parcelable

open class SFOptionsMenuItemAction : Parcelable {

    open fun performAction(): Unit = throw UnsupportedOperationException("This method needs to be implemented")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class ActionParcelCreator : Parcelable.Creator<SFOptionsMenuItemAction> {
        /**
         * Discards the marker and returns the base class, so calling performAction on the result
         * throws UnsupportedOperationException.
         */
        override fun createFromParcel(parcel: Parcel): SFOptionsMenuItemAction {
            parcel.readInt()
            return SFOptionsMenuItemAction()
        }

        override fun newArray(size: Int): Array<SFOptionsMenuItemAction?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SFOptionsMenuItemAction> = ActionParcelCreator()

        fun create(func: () -> Unit) = object : SFOptionsMenuItemAction() {
            override fun performAction() = func()
        }

    }
}
