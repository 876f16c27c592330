/*
 * Sealed states of a link operation: loading, linked, or failed.
 */
package cl.lorviria.brinono.presentation.link

import app.safetag.SafeTagItem

sealed class LinkResult {

    object Loading : LinkResult()

    /**
     * The private payload is not publicly readable but still drives equals, hashCode and toString.
     */
    data class Linked(private val linkedTagItem: SafeTagItem) : LinkResult()

    data class Error(private val exception: Throwable) : LinkResult()
}
