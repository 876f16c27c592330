/*
 * Models, as a closed set of cases, which outside app an action should go to: a chooser, the
 * system default, or one app named by a default package name and, for Skype and Telegram, a start
 * activity. A Google Maps target also offers MapsLink, whose url builds either a geo: URI or a
 * navigation URI from a latitude and longitude.
 */
package app.ui.util

sealed class ExternalAppTarget {

    object ChooserTarget : ExternalAppTarget()
    object SystemTarget : ExternalAppTarget()

    data class SkypeTarget(
        val packageName: String = "com.skype.raider",
        val startActivity: String = "com.skype.raider.Main"
    ) : ExternalAppTarget()

    data class WhatsAppTarget(
        val packageName: String = "com.whatsapp"
    ) : ExternalAppTarget()

    data class TelegramTarget(
        val packageName: String = "org.telegram.messenger",
        val startActivity: String = "org.telegram.ui.LaunchActivity"
    ) : ExternalAppTarget()

    data class GoogleMapsTarget(
        val packageName: String = "com.google.android.apps.maps"
    ) : ExternalAppTarget() {
        sealed interface MapsLink {
            val url: String

            data class DefaultGeoLink(
                val latitude: Double,
                val longitude: Double
            ) : MapsLink {

                /**
                 * Uses Double's own text form, so latitude 52.5 and longitude 13.0 give
                 * geo:52.5,13.0.
                 */
                override val url: String
                    get() = "geo:$latitude,$longitude"
            }

            data class NavigationLink(
                val latitude: Double,
                val longitude: Double
            ) : MapsLink {

                override val url: String
                    get() = "google.navigation:q=$latitude,$longitude"
            }
        }
    }

    data class WazeTarget(
        val packageName: String = "com.waze"
    ) : ExternalAppTarget()
}
