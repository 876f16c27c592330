/*
 * A process-wide mutable EvvoVelLocation that stays null until some caller assigns it.
 */
package app.evvovel.datasource

import app.evvovel.model.EvvoVelLocation

object EvvoVelConfigHolder {
    var config: EvvoVelLocation? = null
}
