/*
 * Defines a location source with a suspending one-shot lookup of the last location, plus
 * continuous updates. start takes a Config and delivers each update or terminal condition to the
 * callback as a Result variant, and stop ends the updates. Priority turns a free-form label into
 * one of its two values.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

import android.location.Location
import result.Result as Outcome
import java.util.Locale

interface LocationTracker {

    data class Config(
        val intervalInMillis: Long,
        val fastestIntervalInMillis: Long,
        val displacementInMeters: Float,
        val maxHorizontalAccuracyInMeters: Float,
        val priority: Priority
    )

    sealed interface Result {
        /**
         * listOfLocations is nullable, separately from the required lastLocation.
         */
        data class LocationReceived(
            val lastLocation: Location,
            val listOfLocations: List<Location>?
        ) : Result

        object Stopped : Result
        data class Invalid(val reason: String) : Result
        data class InternalError(val message: String) : Result
    }

    enum class Priority(val label: String) {
        HIGH_ACCURACY("high"),
        BALANCED_POWER_ACCURACY("balanced");

        companion object {
            /**
             * Matching lowercases the label with Locale.ROOT, so "HIGH" gives HIGH_ACCURACY. A
             * null or unknown label such as "gps" falls back to BALANCED_POWER_ACCURACY.
             */
            fun fromString(label: String?): Priority {
                return when (label?.lowercase(Locale.ROOT)) {
                    HIGH_ACCURACY.label -> HIGH_ACCURACY
                    BALANCED_POWER_ACCURACY.label -> BALANCED_POWER_ACCURACY
                    else -> BALANCED_POWER_ACCURACY
                }
            }
        }
    }

    suspend fun getLastLocation(): Outcome<Location>
    fun stop()
    fun start(config: Config, resultCallback: (Result) -> Unit)
}
