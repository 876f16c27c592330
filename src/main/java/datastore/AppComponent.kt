package datastore

import android.content.Context
import app.core.EmergencyNumbers

/**
 * Process-wide state created in MainApplication.onCreate: whether the component is enabled
 * (off at start and after logout), whether the location was refreshed in this session, and the
 * emergency numbers of the device's country read from the bundled table.
 */
class AppComponent(private val context: Context) {

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var refreshedLocation: Boolean = false

    private val numbers: Map<String, String>? by lazy {
        runCatching {
            EmergencyNumbers.findNumbers(
                context,
                EmergencyNumbers.countryColumn,
                context.resources.configuration.locales[0].country
            )
        }.getOrNull()
    }

    fun getPoliceNumber(): String? = numbers?.get("POLICE")?.trim()

    fun getAmbulanceNumber(): String? = numbers?.get("AMBULANCE")?.trim()

    fun getFireNumber(): String? = numbers?.get("FIRE")?.trim()
}
