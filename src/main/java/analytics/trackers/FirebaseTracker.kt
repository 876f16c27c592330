/*
 * Implements the same tracker contract on top of Firebase Analytics. Construction turns on
 * collection and sets the initialized flag, and the three override methods throw
 * TrackerNotInitializedException until that flag is true. User properties go to Firebase one
 * setUserProperty call at a time. Events carry a Bundle built from the map, which keeps only
 * primitive and String values. registerListener writes the profile fields, truncating the address.
 * setPromotionalPush can be called at any time, because it skips the initialized check.
 */
package analytics.trackers

import analytics2.AnalyticsProvider2 as AnalyticsProvider
import analytics2.AnalyticsUserProperty
import analytics2.UserProperties
import android.os.Bundle
import androidx.core.os.bundleOf
import cl.lorviria.sfanalytics.domain.exceptions.TrackerNotInitializedException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsTracker.UserProperty

class FirebaseTracker(
    private val type: AnalyticsProvider = AnalyticsProvider.FIREBASE
) : AnalyticsTracker {

    private var initialized = false

    override val state: AnalyticsProvider
        get() = type

    init {
        if (!initialized) {
            Firebase.analytics.setAnalyticsCollectionEnabled(true)
            timber.log.Timber.d("Initialized")
            initialized = true
        }
    }

    override fun addProperties(vararg userProperties: AnalyticsUserProperty) {
        if (!isInitialized()) throw TrackerNotInitializedException(FIREBASE_TRACKER_NAME)
        // No JSON batching here: each property becomes a separate setUserProperty call, in
        // argument order.
        timber.log.Timber.d("Set user properties: ${userProperties.joinToString(",") { it.toString() }}")
        userProperties.forEach { userProperty ->
            Firebase.analytics.setUserProperty(userProperty.name, userProperty.value)
        }
    }

    override fun trackEvent(event: String, map: Map<String, Any?>?) {
        if (!isInitialized()) throw TrackerNotInitializedException(FIREBASE_TRACKER_NAME)
        // A null map gives an empty bundle, so the event is still logged, just without parameters.
        val bundle: Bundle = map.toBundle()
        timber.log.Timber.d("Tracking event $event with properties $map")
        Firebase.analytics.logEvent(event, bundle)
    }

    override fun registerListener(properties: UserProperties) {
        if (!isInitialized()) {
            throw TrackerNotInitializedException(FIREBASE_TRACKER_NAME)
        }
        val analytics = Firebase.analytics
        // takeIf yields null unless the id is positive, so no user id is set in that case.
        properties.takeIf(UserProperties::hasPositiveUserId)?.let {
            analytics.setUserId(it.userId.toString())
        }
        analytics.apply {
            setUserProperty("name", properties.name)
            setUserProperty("email", properties.email)
            setUserProperty("phone", properties.phone)
            // A null promotionalPush writes nothing, so any earlier value stays in place.
            properties.promotionalPush?.let {
                setPromotionalPushProperty(this, it)
            }
            // When there is no address, nothing is written, and a previously set address is not
            // cleared.
            if (properties.hasAddress()) {
                setUserProperty(
                    "address",
                    properties.address?.take(FIREBASE_LIMITED_LENGTH)
                )
            }
            setUserProperty(UserProperty.IsPrimaryAddressAdded.value, (properties.optedIn == true).toString())
            properties.phoneVerified?.run {
                setUserProperty(UserProperty.IsPhoneNumberVerified.value, properties.phoneVerified)
            }
            // Logs the whole UserProperties object, not only the fields written above.
            timber.log.Timber.d("Set user properties: $properties")
            properties.permissionsStatus.let {
                setUserProperty("permission_push", it?.get("permission_push") ?: "undefined")
                setUserProperty("permission_camera", it?.get("permission_camera") ?: "undefined")
                setUserProperty("permission_photo_library", it?.get("permission_photo_library") ?: "undefined")
                setUserProperty("permission_gps", it?.get("permission_gps") ?: "undefined")
            }
        }
    }

    /**
     * Only Int, Double, String, Long, Boolean and Float values are copied. Null values and any
     * other type, such as lists or nested maps, are skipped without error.
     */
    private fun Map<String, Any?>?.toBundle(): Bundle {
        if (this == null) {
            return bundleOf()
        }
        return Bundle().apply {
            forEach {
                when (it.value) {
                    is Int -> putInt(it.key, it.value as Int)
                    is Double -> putDouble(it.key, it.value as Double)
                    is String -> putString(it.key, it.value as String)
                    is Long -> putLong(it.key, it.value as Long)
                    is Boolean -> putBoolean(it.key, it.value as Boolean)
                    is Float -> putFloat(it.key, it.value as Float)
                }
            }
        }
    }

    /**
     * Shared by registerListener and setPromotionalPush so that both write and log the same
     * property key.
     */
    private fun setPromotionalPushProperty(analytics: FirebaseAnalytics, value: String) {
        analytics.setUserProperty("promotional_push", value)
        timber.log.Timber.d("Updated property {promotional_push:$value}")
    }

    fun isInitialized() = initialized

    companion object {
        private const val FIREBASE_TRACKER_NAME = "Firebase Analytics"
        /**
         * Maximum number of address characters sent, applied by take() in registerListener.
         */
        private const val FIREBASE_LIMITED_LENGTH = 36
    }

    /**
     * Unlike the override methods, this has no initialized check and writes straight to
     * Firebase.analytics.
     */
    fun setPromotionalPush(enable: Boolean) {
        setPromotionalPushProperty(
            Firebase.analytics,
            UserProperties.promotionalPushValue(enable)
        )
    }
}
