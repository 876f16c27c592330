package ui

import cl.lorviria.brinono.presentation.details.SafeTagDetailsViewItem
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource

/**
 * The details screen's arguments for this tag, found by its uuid and opened from [source].
 */
fun SafeTagDetailsViewItem.toDetailsNavigationArgs(
    source: SafeTagDetailsNavigationSource
): SafeTagDetailsNavigationArgs = SafeTagDetailsNavigationArgs.ByUuid(
    safeTagUuid = safeTagUuid,
    source = source
)
