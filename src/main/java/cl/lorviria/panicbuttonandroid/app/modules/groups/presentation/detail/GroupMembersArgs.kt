package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The group whose members are shown, as the room settings screen passes it.
 */
@Parcelize
data class GroupMembersArgs(
    val id: Int,
    val name: String,
    val code: String,
    val invitationLink: String,
) : Parcelable
