package app.geocode

import android.content.Context
import android.location.Geocoder
import java.util.Locale

/**
 * A factory for creating instances of [GetAddressesByName].
 *
 * This factory simplifies the creation of the [GetAddressesByName] class by providing
 * a static `create` method that handles the instantiation of the necessary dependencies,
 * such as a [Geocoder], and the default [GetAddressesByName.Config].
 */
object GetAddressesByNameFactory {

    /**
     * Creates a new instance of [GetAddressesByName] with default settings.
     *
     * This function initializes the [GetAddressesByName] class with a default
     * [Geocoder] instance and configuration, providing a straightforward way to
     * get a ready-to-use address lookup by location name.
     *
     * @param context the context used to create the [Geocoder] instance.
     * @return A fully configured [GetAddressesByName] instance.
     */
    @JvmStatic
    fun create(context: Context) = GetAddressesByName(
        geocoder = Geocoder(context, Locale.getDefault()),
        config = GetAddressesByName.Config.nameLookupConfigDefaults()
    )

}
