package app.geocode

import android.content.Context
import android.location.Geocoder
import java.util.Locale

/**
 * A factory for creating instances of [GetAddressesByLocation].
 *
 * This factory simplifies the creation of the [GetAddressesByLocation] class by providing
 * a static `create` method that handles the instantiation of the necessary dependencies,
 * such as a [Geocoder], and the default [GetAddressesByLocation.Config].
 */
object GetAddressesByLocationFactory {

    /**
     * Creates a new instance of [GetAddressesByLocation] with default settings.
     *
     * This function initializes the [GetAddressesByLocation] class with a default
     * [Geocoder] instance and configuration, providing a straightforward way to
     * get a ready-to-use address lookup for a specific location.
     *
     * @param context the context used to create the [Geocoder] instance.
     * @return A fully configured [GetAddressesByLocation] instance.
     */
    @JvmStatic
    fun create(context: Context)  = GetAddressesByLocation(
        geocoder = Geocoder(context, Locale.getDefault()),
        config = GetAddressesByLocation.Config.addressLookupConfigDefaults()
    )
}
