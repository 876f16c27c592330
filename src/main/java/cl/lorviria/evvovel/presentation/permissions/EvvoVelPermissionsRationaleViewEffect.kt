/*
 * Four stateless singleton view effects for the permissions rationale, internal to the module; a
 * when over them needs no else branch.
 */
package cl.lorviria.evvovel.presentation.permissions

internal sealed interface EvvoVelPermissionsRationaleViewEffect {
    object Pending : EvvoVelPermissionsRationaleViewEffect
    object Unknown : EvvoVelPermissionsRationaleViewEffect
    object Denied : EvvoVelPermissionsRationaleViewEffect
    object Granted : EvvoVelPermissionsRationaleViewEffect
}
