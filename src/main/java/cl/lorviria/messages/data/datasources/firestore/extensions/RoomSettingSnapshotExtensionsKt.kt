/*
 * Builds Firestore field maps for room settings. The can-send-messages maps use dotted keys that
 * name nested fields under canSendMessages, and both return null when no role was set. The block
 * toggle always writes a whole status map.
 */
package cl.lorviria.messages.data.datasources.firestore.extensions

import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.CanSendMessagesUpdateRequest
import cl.lorviria.messages.domain.entities.ToggleBlockRoomParams

internal fun CanSendMessagesSettingsUpdateRequest.toMap(): Map<String, Any>? {
    var map: MutableMap<String, Any> = mutableMapOf()
    canSendMessages.toMap()?.let { canSendMessagesMap ->
        map.putAll(canSendMessagesMap)
    }
    return if(map.isEmpty()) null else map
}

private fun withRoot(key: String) = "canSendMessages.$key"
internal fun CanSendMessagesUpdateRequest.toMap(): Map<String, Any>? {
    val map: MutableMap<String, Any> = mutableMapOf()
    // Roles left null are skipped, so setting only admin = false gives the single entry
    // canSendMessages.admin = false.
    owner?.let { map[withRoot("owner")] = it }
    admin?.let { map[withRoot("admin")] = it }
    member?.let { map[withRoot("member")] = it }
    return if(map.isEmpty()) null else map
}

internal fun ToggleBlockRoomParams.toMap() : Map<String, Any> {
    return if(mustBlock) {
        mapOf(
            "status" to mapOf(
                "name" to "blocked",
                "blockedById" to userUuid
            )
        )
    } else {
        mapOf("status" to mapOf("name" to "accepted"))
    }
}
