/*
 * Describes one bottom-sheet menu entry with a title, an optional drawable and color resource, and
 * a click callback, and makes it Parcelable. Only title, icon and color go through a Parcel, and
 * only those three count for equality, hashing and toString. The callback lives in onAction, which
 * only the secondary constructor sets.
 */
package cl.lorviria.safeui.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.extensions.BadgeConstants

class SFOptionsMenuItem(
    val title: String,
    @DrawableRes val icon: Int?,
    @ColorRes val color: Int?
) : Parcelable {

    /**
     * Stays unset when the item is built with the primary constructor, as ParcelCreator does, so
     * performAction on such an item throws.
     */
    lateinit var onAction: SFOptionsMenuItemAction
        private set

    constructor(
        title: String,
        @DrawableRes icon: Int? = null,
        @ColorRes color: Int? = BadgeConstants.menuItemColor,
        action: () -> Unit
    ) : this(
        title, icon, color
    ) {
        this.onAction = SFOptionsMenuItemAction.create(action)
    }

    fun performAction() = onAction.performAction()

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if ((o is SFOptionsMenuItem).not()) return false

        val that = o as SFOptionsMenuItem

        if (title != that.title) return false
        if (icon != that.icon) return false
        if (color != that.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SFOptionsMenuItem(title=$title, icon=$icon, color=$color)"
    }

    /**
     * Each nullable Int is written as a presence flag, 0 or 1, followed by the value only when
     * present; for icon = null and color = 7 the ints after the title are 0, 1, 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)

        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }

        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(color)
        }
    }

    class ParcelCreator : Parcelable.Creator<SFOptionsMenuItem> {
        /**
         * Reads the fields in the order writeToParcel wrote them; Kotlin evaluates arguments left
         * to right, so each flag is read right before its value.
         */
        override fun createFromParcel(parcel: Parcel) = SFOptionsMenuItem(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<SFOptionsMenuItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SFOptionsMenuItem> = ParcelCreator()
    }

}
