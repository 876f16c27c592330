/*
 * Marker interface for navigation targets, with a stateless Default implementation.
 */
package cl.lorviria.bradetra.presentation.allset

interface NavigationDirections {
    object Default : NavigationDirections
}
