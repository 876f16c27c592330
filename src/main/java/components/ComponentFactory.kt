/*
 * Builds a Component from a SafeTagViewState, the same type each Component exposes as config.
 */
package components

import viewstate.SafeTagViewState

interface ComponentFactory {
    fun create(state: SafeTagViewState): Component
}
