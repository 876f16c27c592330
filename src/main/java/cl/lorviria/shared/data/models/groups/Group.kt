/*
 * Holds one group's settings, counts and notification and feature flags, and turns them into an
 * Android Parcel and back so a group can pass between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order with the same types, or
 * every later field is read from the wrong place.
 */
package cl.lorviria.shared.data.models.groups

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint check is suppressed because CREATOR is written by hand in the companion object below.
 */
@SuppressLint("ParcelCreator")
data class Group(
    val id: Int,
    val code: String,
    var name: String,
    var about: String? = "",
    var imageUrl: String? = "",
    var coverColorId: Int,
    var invitationLink: String,
    var isPrivate: Boolean = true,
    var approvalRequired: Boolean = false,
    var pendingJoinRequestsCount: Int = 0,
    var membersCount: Int = 0,
    val createdAt: String,
    val isNotifyOwnerEnabled: Boolean,
    val isNotifyAdminsEnabled: Boolean,
    val isNotifyMembersEnabled: Boolean,
    val isEvvoVelFeatureEnabled: Boolean,
    val isRenveTraFeatureEnabled: Boolean
): Parcelable {

    /**
     * False both for a null imageUrl and for an empty one, so the default "" counts as no image.
     */
    fun hasImage() = !imageUrl.isNullOrEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, size: Int) {
        out.writeInt(id)
        out.writeString(code)
        out.writeString(name)
        // about and imageUrl may be null; a null string goes into the parcel as null and is read
        // back as null.
        out.writeString(about)
        out.writeString(imageUrl)
        out.writeInt(coverColorId)
        out.writeString(invitationLink)
        // Booleans go in as 1 or 0, and createFromParcel reads any non-zero int as true.
        out.writeInt(if (isPrivate) 1 else 0)
        out.writeInt(if (approvalRequired) 1 else 0)
        out.writeInt(pendingJoinRequestsCount)
        out.writeInt(membersCount)
        out.writeString(createdAt)
        out.writeInt(if (isNotifyOwnerEnabled) 1 else 0)
        out.writeInt(if (isNotifyAdminsEnabled) 1 else 0)
        out.writeInt(if (isNotifyMembersEnabled) 1 else 0)
        out.writeInt(if (isEvvoVelFeatureEnabled) 1 else 0)
        out.writeInt(if (isRenveTraFeatureEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel): Group {
                // The four !! reads throw if the parcel holds null there, which writeToParcel
                // never writes, since those properties are non-null.
                return Group(
                    id = parcel.readInt(),
                    code = parcel.readString()!!,
                    name = parcel.readString()!!,
                    about = parcel.readString(),
                    imageUrl = parcel.readString(),
                    coverColorId = parcel.readInt(),
                    invitationLink = parcel.readString()!!,
                    isPrivate = parcel.readInt() != 0,
                    approvalRequired = parcel.readInt() != 0,
                    pendingJoinRequestsCount = parcel.readInt(),
                    membersCount = parcel.readInt(),
                    createdAt = parcel.readString()!!,
                    isNotifyOwnerEnabled = parcel.readInt() != 0,
                    isNotifyAdminsEnabled = parcel.readInt() != 0,
                    isNotifyMembersEnabled = parcel.readInt() != 0,
                    isEvvoVelFeatureEnabled = parcel.readInt() != 0,
                    isRenveTraFeatureEnabled = parcel.readInt() != 0
                )
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }
    }

}
