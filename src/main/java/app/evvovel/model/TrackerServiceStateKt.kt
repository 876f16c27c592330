/*
 * An extension shorthand that delegates to ServiceState.from for the same mapping.
 */
package app.evvovel.model

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService

internal fun LocationTrackerService.State.toServiceState(): EvvoVelLocationTrackerState.ServiceState =
    EvvoVelLocationTrackerState.ServiceState.from(this)
