package brinono.ui

import app.safetag.SafeTagItem
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs

/**
 * The details screen's arguments for this tag, found by its uuid.
 */
fun SafeTagItem.toDetailsNavigationArgsByUuid(): SafeTagDetailsNavigationArgs =
    SafeTagDetailsNavigationArgs.ByUuid(safeTagUuid = safeTagUuid)
