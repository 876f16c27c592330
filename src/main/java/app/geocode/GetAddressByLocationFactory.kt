package app.geocode

import android.content.Context

/**
 * Factory object for creating instances of [GetAddressByLocation].
 *
 * This factory provides a convenient way to create [GetAddressByLocation]
 * instances with a pre-configured [GetAddressesByLocation] dependency.
 */
object GetAddressByLocationFactory {
    /**
     * Creates a new instance of [GetAddressByLocation].
     *
     * @param context The Android [Context], used to create the underlying [GetAddressesByLocation]
     *                which in turn creates a [android.location.Geocoder].
     * @return A new [GetAddressByLocation] instance.
     */
    @JvmStatic
    fun create(
        context: Context,
    ) = GetAddressByLocation(
        getAddressesByLocation = GetAddressesByLocationFactory.create(context)
        )
}
