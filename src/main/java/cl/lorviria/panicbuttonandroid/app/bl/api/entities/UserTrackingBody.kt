/*
 * Request body that wraps a list of UserLocationDto samples under locations, so several readings
 * go in one body.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities

import cl.lorviria.panicbuttonandroid.app.bl.api.dtos.UserLocationDto

data class UserTrackingBody(val locations: List<UserLocationDto>)
