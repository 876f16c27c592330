package cl.lorviria.shared.data.database.entities.brinono

/**
 * Scan notifications default to enabled; avatar and message may be absent.
 */
data class SafeTagItemEntity(
    val safeTagUuid: String,
    val name: String,
    val avatarUrl: String? = null,
    val contactMessage: String? = null,
    val isScanNotificationEnabled: Boolean = true,
)
