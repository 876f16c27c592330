package group

import app.evvovel.model.GroupRole

/**
 * The role's raw name as the chat backend stores it: the lowercase constant name.
 */
fun GroupRole.groupRoleToString(): String = name.lowercase()

/**
 * Any case of a role name gives that role; an unknown name is reported through onError and gives
 * MEMBER.
 */
fun GroupRole.Companion.parseGroupRole(rawValue: String, onError: ((Throwable) -> Unit)? = null): GroupRole =
    GroupRole.entries.firstOrNull { it.name.equals(rawValue, ignoreCase = true) }
        ?: GroupRole.MEMBER.also { onError?.invoke(IllegalArgumentException("Unknown group role: $rawValue")) }
