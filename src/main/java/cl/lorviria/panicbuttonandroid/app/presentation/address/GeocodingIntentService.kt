/*
 * Work starts only through startActionReverseGeocoding, and IntentService runs onHandleIntent on a
 * worker thread, one intent at a time. Each handled intent ends in exactly one local broadcast,
 * whether the lookup finds an address, finds none or throws.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.datastore.clear.CurrentLocation
import map.model.GeoPoint
import timber.log.Timber
import java.util.Locale

/**
 * Turns a position into a street address with the platform Geocoder, off the main thread, and
 * broadcasts the result locally (CurrentLocation.ADDRESS_UPDATED_ACTION): result code 0 with the
 * Address, or 1 when none was found.
 */
@Suppress("DEPRECATION")
class GeocodingIntentService : IntentService("GeocodingIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        // Intents with another action or no GeoPoint extra are ignored, and nothing is broadcast
        // for them.
        if (intent?.action != ACTION_REVERSE_GEOCODING) return
        val position = intent.getSerializableExtra(EXTRA_POSITION) as? GeoPoint ?: return

        val result = Intent(CurrentLocation.ADDRESS_UPDATED_ACTION)
        val address = try {
            // At most one result is asked for; a null or empty list gives null and the failure
            // code.
            Geocoder(this, Locale.getDefault()).getFromLocation(position.latitude, position.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            Timber.e(e, "Reverse geocoding failed for %s", position)
            null
        }
        if (address != null) {
            result.putExtra(RESULT_CODE_EXTRA, SUCCESS_RESULT)
            result.putExtra(ADDRESS_DATA_KEY, address)
        } else {
            result.putExtra(RESULT_CODE_EXTRA, FAILURE_RESULT)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(result)
    }

    companion object {
        private const val ACTION_REVERSE_GEOCODING = "cl.lorviria.panicbuttonandroid.app.action.REVERSE_GEOCODING"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        /**
         * Receivers of ADDRESS_UPDATED_ACTION read the result code and the Address under these
         * keys.
         */
        const val RESULT_CODE_EXTRA = ".RESULT_CODE_EXTRA"
        const val ADDRESS_DATA_KEY = ".ADDRESS_DATA_KEY"
        const val SUCCESS_RESULT = 0
        const val FAILURE_RESULT = 1

        @JvmStatic
        fun startActionReverseGeocoding(context: Context, position: GeoPoint) {
            val intent = Intent(context, GeocodingIntentService::class.java)
                .setAction(ACTION_REVERSE_GEOCODING)
                .putExtra(EXTRA_POSITION, position)
            context.startService(intent)
        }
    }
}
