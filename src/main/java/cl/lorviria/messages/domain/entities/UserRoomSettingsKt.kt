/*
 * Converts RoomUserRole to and from its string form.
 */
package cl.lorviria.messages.domain.entities

import java.util.Locale

fun RoomUserRole.getName(): String = this.name.lowercase(Locale.getDefault())

/**
 * Null or unrecognised input is reported through onError, if one is given, and falls back to
 * MEMBER. Matching ignores case, so "member" parses to MEMBER.
 */
fun RoomUserRole.Companion.fromRawValue(rawValue: String?, onError: ((Throwable) -> Unit)? = null): RoomUserRole {
    if (rawValue == null) { onError?.invoke(NullPointerException("rawValue is null")) ;return RoomUserRole.MEMBER }
    return try { RoomUserRole.valueOf(rawValue.uppercase(Locale.ROOT)) } catch (ex: IllegalArgumentException) { onError?.invoke(ex); RoomUserRole.MEMBER }
}
