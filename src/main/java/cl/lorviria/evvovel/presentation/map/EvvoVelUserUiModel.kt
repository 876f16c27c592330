/*
 * Describes one user for the map: an id, a first name, a marker style, and an avatar shown either
 * as text or as a bitmap.
 */
package cl.lorviria.evvovel.presentation.map

import android.graphics.Bitmap
import app.evvovel.model.EvvoVelUserKind

data class EvvoVelUserUiModel(
    val uuid: String,
    val firstName: String,
    val avatar: AvatarUiModel,
    val markerStyle: EvvoVelUserKind,
) {
    sealed interface AvatarUiModel {
        data class ByText(val text: String) : AvatarUiModel
        data class ByBitmap(val imageBitmap: Bitmap) : AvatarUiModel
    }
}
