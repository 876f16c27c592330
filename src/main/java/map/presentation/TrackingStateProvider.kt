package map.presentation

import app.evvovel.model.EvvoVelLocation

/**
 * Implementers must always return a non-null EvvoVelLocation.
 */
interface TrackingStateProvider {
    val trackingState: EvvoVelLocation
}
