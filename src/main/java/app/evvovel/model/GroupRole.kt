/*
 * Parses group roles from strings case-insensitively, and any unrecognised or null input falls
 * back to MEMBER.
 */
package app.evvovel.model

enum class GroupRole {
    OWNER,
    ADMIN,
    MEMBER;

    val isOwner: Boolean get() = this == OWNER

    companion object {
        /**
         * For example, "Admin" gives ADMIN, while "guest" or null gives MEMBER.
         */
        fun String?.toRole(): GroupRole {
            return when (this?.lowercase()) {
                "owner" -> OWNER
                "admin" -> ADMIN
                else -> MEMBER
            }
        }

        fun from(value: String?): GroupRole = value.toRole()
    }
}
