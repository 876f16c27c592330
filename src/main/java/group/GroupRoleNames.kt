package group

import app.evvovel.model.GroupRole
import java.util.Locale

/**
 * Lower-case name of the role, as the rooms store it ("owner", "admin", "member").
 */
fun GroupRole.groupRoleToString(): String = this.name.lowercase(Locale.getDefault())

/**
 * Never throws: an unknown value falls back to MEMBER, and onError receives the cause if given.
 */
fun GroupRole.Companion.parseGroupRole(rawValue: String, onError: ((Throwable) -> Unit)? = null): GroupRole =
    try {
        GroupRole.valueOf(rawValue.uppercase(Locale.getDefault()))
    } catch (ex: IllegalArgumentException) {
        onError?.invoke(ex)
        GroupRole.MEMBER
    }
