package ads.options

import brinono.SafeTagDetailsAction

/**
 * Receives a SafeTagDetailsAction together with its ActionDetails.
 */
interface MenuActionListener {
    fun onResult(brinoNo: SafeTagDetailsAction, details: ActionDetails)
}
