/*
 * Describes a location source and keeps a process-wide factory for creating it. initializeWith
 * must run before create.
 */
package location

import android.location.Location

interface LocationService2 {

    fun getBroadcastFilterAction(): String

    fun getBroadcastLocationExtraKey(): String

    fun getDefaultCoordinates(): Pair<Double, Double>

    fun getLastKnownLocation(): Location?

    fun requestLocationUpdates()

    fun stopLocationUpdates()

    object LocationServiceProvider2 {
        // Holds the factory; it stays null until initializeWith is called.
        private var createServiceFunc: (() -> LocationService2)? = null

        @JvmStatic
        fun initializeWith(createServiceFunc: () -> LocationService2) {
            this.createServiceFunc = createServiceFunc
        }

        @JvmStatic
        fun create(): LocationService2 {
            // Calls the stored factory again on every use, and throws IllegalStateException with
            // this message if no factory was set.
            return checkNotNull(createServiceFunc?.invoke()) {
                "Be sure to call initializeWith() before using create()"
            }
        }
    }
}
