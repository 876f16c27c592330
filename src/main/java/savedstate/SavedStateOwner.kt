package savedstate

import androidx.savedstate.SavedStateRegistryOwner

/**
 * The owner whose saved-state registry view-model factories read.
 */
typealias SavedStateOwner = SavedStateRegistryOwner
