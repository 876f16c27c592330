/*
 * Holds a group's identity, display data, privacy flag and isEvvoVelFeatureEnabled flag.
 */
package app.evvovel.model

data class EvvoVelGroup(
    val id: Int,
    val code: String,
    val name: String,
    val imageUrl: String?,
    val isPrivate: Boolean,
    val isEvvoVelFeatureEnabled: Boolean,
)
