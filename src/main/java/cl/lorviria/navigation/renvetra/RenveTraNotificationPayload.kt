/*
 * Flattens a notification payload into an Android Parcel and rebuilds it. The payload holds an
 * execution id, an optional group name and source, a user and a report. Each nested type writes
 * its own fields, and its CREATOR reads them back in exactly the same order. All nested
 * writeToParcel and createFromParcel calls share one Parcel cursor, so any change to field order
 * on one side must be mirrored on the other. Nullable nested objects and the nullable Int carry a
 * 0/1 presence flag, while nullable strings rely on writeString and readString carrying null
 * themselves.
 */
package cl.lorviria.navigation.renvetra

import android.os.Parcel
import android.os.Parcelable

data class RenveTraNotificationPayload(
    val executionId: ExecutionId,
    val groupName: String?,
    val user: User,
    val report: Report,
    val source: String?
) : Parcelable {
    @JvmInline
    value class ExecutionId(val value: String) : Parcelable {
        /**
         * Returns 0 to report that the written content holds no file descriptors; the other types
         * here return the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<ExecutionId> {
            /**
             * readString returns null only if null was written; the !! turns such a Parcel into a
             * NullPointerException instead of a wrapper around null.
             */
            override fun createFromParcel(parcel: Parcel): ExecutionId = ExecutionId(parcel.readString()!!)
            override fun newArray(size: Int): Array<ExecutionId?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same single-string layout as ExecutionId; UserUuid and UserPhone below repeat it.
     */
    @JvmInline
    value class UserFullName(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<UserFullName> {
            override fun createFromParcel(parcel: Parcel): UserFullName = UserFullName(parcel.readString()!!)
            override fun newArray(size: Int): Array<UserFullName?> = arrayOfNulls(size)
        }
    }

    @JvmInline
    value class UserUuid(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<UserUuid> {
            override fun createFromParcel(parcel: Parcel): UserUuid = UserUuid(parcel.readString()!!)
            override fun newArray(size: Int): Array<UserUuid?> = arrayOfNulls(size)
        }
    }

    @JvmInline
    value class UserPhone(val value: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<UserPhone> {
            override fun createFromParcel(parcel: Parcel): UserPhone = UserPhone(parcel.readString()!!)
            override fun newArray(size: Int): Array<UserPhone?> = arrayOfNulls(size)
        }
    }

    /**
     * Parcel layout: int flag, uuid string if the flag is 1, full name string, int flag, phone
     * string if the flag is 1, then avatar string. For example, a null uuid with phone "p" writes
     * 0, name, 1, "p", avatar.
     */
    data class User(
        val uuid: UserUuid?,
        val fullName: UserFullName,
        val phone: UserPhone?,
        val avatarUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The flag is required because a null uuid writes nothing; without it the reader could
            // not tell whether the next string is the uuid or the full name.
            out.writeInt(if (uuid == null) 0 else 1)
            uuid?.writeToParcel(out, flags)
            fullName.writeToParcel(out, flags)

            out.writeInt(if (phone == null) 0 else 1)
            phone?.writeToParcel(out, flags)

            out.writeString(avatarUrl)
        }

        companion object CREATOR : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User = User(
                uuid = if (parcel.readInt() == 0) {
                    null
                } else {
                    UserUuid.CREATOR.createFromParcel(parcel)
                },
                fullName = UserFullName.CREATOR.createFromParcel(parcel),
                phone = if (parcel.readInt() == 0) {
                    null
                } else {
                    UserPhone.CREATOR.createFromParcel(parcel)
                },
                avatarUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }

    /**
     * Written as two doubles, latitude first, and read back positionally in that same order.
     */
    data class ReportLocation(val latitude: Double, val longitude: Double) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeDouble(latitude)
            out.writeDouble(longitude)
        }

        companion object CREATOR : Parcelable.Creator<ReportLocation> {
            override fun createFromParcel(parcel: Parcel): ReportLocation =
                ReportLocation(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<ReportLocation?> = arrayOfNulls(size)
        }
    }

    data class Report(
        val id: Int,
        val uuid: String,
        val typeId: Int?,
        val location: ReportLocation,
        val mapCoverUrl: String?,
        val description: String?,
        val shareUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(uuid)
            // A typeId of 5 writes 1 then 5, while a null typeId writes only 0, so the payload is
            // one int shorter.
            out.writeInt(if (typeId == null) 0 else 1)
            typeId?.let { out.writeInt(it) }
            location.writeToParcel(out, flags)
            out.writeString(mapCoverUrl)
            out.writeString(description)
            out.writeString(shareUrl)
        }

        companion object CREATOR : Parcelable.Creator<Report> {
            override fun createFromParcel(parcel: Parcel): Report = Report(
                id = parcel.readInt(),
                uuid = parcel.readString()!!,
                typeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                location = ReportLocation.CREATOR.createFromParcel(parcel),
                mapCoverUrl = parcel.readString(),
                description = parcel.readString(),
                shareUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<Report?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Fixed order: execution id, group name, user, report, source; createFromParcel below depends
     * on it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        executionId.writeToParcel(out, flags)
        out.writeString(groupName)
        user.writeToParcel(out, flags)
        report.writeToParcel(out, flags)
        out.writeString(source)
    }

    companion object CREATOR : Parcelable.Creator<RenveTraNotificationPayload> {
        /**
         * Each child CREATOR advances the shared Parcel past its own fields before the next
         * property is read.
         */
        override fun createFromParcel(parcel: Parcel): RenveTraNotificationPayload =
            RenveTraNotificationPayload(
                executionId = ExecutionId.CREATOR.createFromParcel(parcel),
                groupName = parcel.readString(),
                user = User.CREATOR.createFromParcel(parcel),
                report = Report.CREATOR.createFromParcel(parcel),
                source = parcel.readString()
            )

        /**
         * Supplies the typed array that the Parcelable.Creator contract needs for arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<RenveTraNotificationPayload?> = arrayOfNulls(size)
    }
}
