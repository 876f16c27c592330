/*
 * Sends analytics data to the shared Amplitude client, which the constructor sets up before any
 * tracking call can succeed. A flag set at the end of setup gates the three override methods, and
 * each of them throws TrackerNotInitializedException while it is false. addProperties and
 * registerListener build a JSONObject and hand it to setUserProperties. trackEvent logs an event
 * either bare or with its map turned into JSON. An absent push token or address is removed from
 * the user profile through a separate Identify unset call, not sent as an empty value.
 */
package analytics.trackers

import analytics2.AnalyticsProvider2 as AnalyticsProvider
import analytics2.AnalyticsUserProperty
import analytics2.UserProperties
import android.app.Application
import cl.lorviria.sfanalytics.domain.exceptions.TrackerNotInitializedException
import org.json.JSONObject
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsTracker.UserProperty

class AmplitudeTracker(
    application: Application,
    apiKey: String,
    private val loggingEnabled: Boolean,
    private val type: AnalyticsProvider = AnalyticsProvider.AMPLITUDE
) : AnalyticsTracker {

    /**
     * Becomes true only as the last step of init; isInitialized reads it to gate every override
     * method.
     */
    private var initialized = false

    override val state: AnalyticsProvider
        get() = type

    init {
        // A new instance always starts with the flag false, so this block runs once per
        // construction. Amplitude.getInstance() returns the shared default client, so each tracker
        // built reconfigures that same client.
        if (!initialized) {
            val client: AmplitudeClient = Amplitude.getInstance()
            client.initialize(application.applicationContext, apiKey)
            client.enableForegroundTracking(application)
            client.trackSessionEvents(true)
            client.setLogLevel(2)
            client.enableLogging(loggingEnabled)
            timber.log.Timber.d("Initialized")
            initialized = true
        }
    }

    override fun addProperties(vararg userProperties: AnalyticsUserProperty) {
        if (!isInitialized()) throw TrackerNotInitializedException("Amplitude")
        // JSONObject.put replaces existing keys, so if two properties share a name, the later
        // value is the one sent.
        val jsonElement = JSONObject()
        for (userProperty in userProperties) {
            jsonElement.put(userProperty.name, userProperty.value)
        }
        timber.log.Timber.d("Set user properties: $jsonElement")
        Amplitude.getInstance().setUserProperties(jsonElement)
    }

    override fun trackEvent(event: String, map: Map<String, Any?>?) {
        if (!isInitialized()) {
            throw TrackerNotInitializedException("Amplitude")
        }

        // A null map logs the event with no properties. Otherwise the map becomes a JSONObject; if
        // the conversion or the logging throws, the exception is caught and the event is not sent.
        map?.let {
            if (loggingEnabled) timber.log.Timber.d("Tracking event $event with properties $it")
            try {
                val properties = JSONObject(it)
                Amplitude.getInstance().logEvent(event, properties)
            } catch (e: Exception) {
            }
        } ?: run {
            if (loggingEnabled) {
                timber.log.Timber.d("Tracking event $event")
            }
            Amplitude.getInstance().logEvent(event)
        }
    }

    override fun registerListener(properties: UserProperties) {
        if (!isInitialized()) {
            throw TrackerNotInitializedException("Amplitude")
        }

        // Without a positive id, no user id is set here, and the client keeps whatever id it
        // already had.
        if(properties.hasPositiveUserId()) {
            Amplitude.getInstance().setUserId(properties.userId.toString())
        }

        val props = JSONObject().apply {
            put("name", properties.name)
            put("email", properties.email)
            put("phone", properties.phone)
            // put returns the JSONObject, which is non-null, so the elvis branch runs only when
            // the token is null. That branch issues its own identify call before the properties
            // are sent on the last line of this method.
            properties.pushNotificationsToken?.run {
                put("push_notifications_token", properties.pushNotificationsToken)
            } ?: unsetUserProperty("push_notifications_token")
            if(properties.hasAddress()) {
                put("address", properties.address)
            } else {
                unsetUserProperty("address")
            }
            // A null optedIn counts as false, so the value is always the string "true" or "false".
            put(UserProperty.IsPrimaryAddressAdded.value, (properties.optedIn == true).toString())
            properties.phoneVerified?.run {
                put(UserProperty.IsPhoneNumberVerified.value, properties.phoneVerified)
            }
            // A missing map or key becomes "undefined", so all four permission keys are sent on
            // every call.
            properties.permissionsStatus.let {
                put("permission_push", it?.get("permission_push") ?: "undefined")
                put("permission_camera", it?.get("permission_camera") ?: "undefined")
                put("permission_photo_library", it?.get("permission_photo_library") ?: "undefined")
                put("permission_gps", it?.get("permission_gps") ?: "undefined")
            }
        }
        timber.log.Timber.d("Set user properties: $props")
        Amplitude.getInstance().setUserProperties(props)
    }

    /**
     * Sends an Identify operation that removes the named property from the user profile, not one
     * that sets it to an empty value.
     */
    private fun unsetUserProperty(propertyName: String) {
        val revenue = Identify().unset(propertyName)
        Amplitude.getInstance().identify(revenue)
    }

    fun isInitialized() = initialized
}
