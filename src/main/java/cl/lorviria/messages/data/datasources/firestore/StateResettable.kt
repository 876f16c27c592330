/*
 * Contract for types that can clear their internal state on request.
 */
package cl.lorviria.messages.data.datasources.firestore

interface StateResettable {
    fun resetState()
}
