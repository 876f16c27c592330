/*
 * Declares a binding that also exposes the SafeTagViewState it was configured with.
 */
package components

import binding.ContentPatentsBinding
import viewstate.SafeTagViewState

interface Component: ContentPatentsBinding {
    val config: SafeTagViewState
}
