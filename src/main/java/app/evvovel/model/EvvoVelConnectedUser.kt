/*
 * Describes a connected user by numeric id and uuid, with optional cover and marker images.
 */
package app.evvovel.model

import app.media.ImageSource

data class EvvoVelConnectedUser(
    val id: Long,
    val uuid: String,
    val firstName: String,
    val coverImageUrl: EvvoVelImageUrl?,
    val markerImage: ImageSource?,
    val markerStyle: EvvoVelUserKind,
)
