/*
 * Combines a tracker service state, mirrored into the local ServiceState enum, with an optional
 * group code; the secondary constructor does the translation from the service's own State.
 */
package app.evvovel.model

import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService

data class EvvoVelLocationTrackerState(
    val serviceState: ServiceState,
    val groupCode: EvvoVelGroupCode?,
) {

    constructor(
        trackerServiceState: LocationTrackerService.State,
        groupCodeRaw: EvvoVelGroupCode?,
    ) : this(serviceState = ServiceState.from(trackerServiceState), groupCode = groupCodeRaw)

    enum class ServiceState {
        UNKNOWN,
        STARTED,
        STOPPED,
        DESTROYED;

        val isStarted: Boolean
            get() = this == STARTED

        companion object {
            /**
             * The when has no else branch, so it must cover every LocationTrackerService.State
             * value, and a new value stops compilation until it is mapped here.
             */
            fun from(trackerServiceState: LocationTrackerService.State): ServiceState =
                when (trackerServiceState) {
                    LocationTrackerService.State.UNKNOWN -> UNKNOWN
                    LocationTrackerService.State.STARTED -> STARTED
                    LocationTrackerService.State.STOPPED -> STOPPED
                    LocationTrackerService.State.DESTROYED -> DESTROYED
                }
        }
    }
}
