/*
 * Builds the user-properties snapshot sent to analytics and creates the Firebase tracker.
 * provideUserProperties loads the current user and saved address from repositories, reads stored
 * permission answers plus the live notification setting, and adds the push token and promotions
 * opt-in. If no user record exists for the authenticated id, no properties are produced.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import android.content.Context
import analytics2.PermissionStatus
import analytics2.UserProperties
import analytics2.toLowerCaseName
import analytics.trackers.FirebaseTracker
import androidx.core.app.NotificationManagerCompat
import app.localdata.UserSettingsPreferences
import app.notifications.NotificationChannel2
import app.notifications.NotificationSettingsCategory
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.preferences.PushNotificationsPreferences
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

object AnalyticsProvider {

    private fun getAddressInfo(repository: AddressRepository): Pair<String?, Boolean?> {
        val sosAddress = repository.get()

        var jointAddress = sosAddress?.address

        if (sosAddress != null && (jointAddress == null || jointAddress.isBlank())) {
            jointAddress = "${sosAddress.address} ${sosAddress.address}, ${sosAddress.address}"
        }

        // Both halves are null when the repository has no address; isPrimary becomes the optedIn
        // property.
        return jointAddress to sosAddress?.isPrimary
    }

    private fun getPermissionsStatus(
        context: Context,
        preferences: TrackingPreferences
    ): Map<String, PermissionStatus> {
        // Push status is read live from the system rather than from stored preferences.
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        // Stored values are read untyped and narrowed with as? String, so a missing or non-string
        // entry maps to UNDEFINED.
        val cameraPermissionStatus = preferences.read("permission_camera", null)

        val photoLibPermissionStatus =
            preferences.read("permission_photo_library", null)

        val gpsPermissionStatus = preferences.read("permission_gps", null)

        return mapOf(
            "permission_push" to if (areNotificationsEnabled) PermissionStatus.AUTHORIZED else PermissionStatus.DENIED,
            "permission_camera" to permissionStatusFromRawValue(cameraPermissionStatus as? String),
            "permission_photo_library" to permissionStatusFromRawValue(
                photoLibPermissionStatus as? String
            ),
            "permission_gps" to permissionStatusFromRawValue(gpsPermissionStatus as? String)
        )
    }

    /**
     * Matching is exact and case-sensitive, so "Denied" or "" both give UNDEFINED.
     */
    private fun permissionStatusFromRawValue(value: String?): PermissionStatus = when (value) {
        "denied" -> PermissionStatus.DENIED
        "authorized" -> PermissionStatus.AUTHORIZED
        else -> PermissionStatus.UNDEFINED
    }

    /**
     * JvmOverloads lets Java callers pass just the context; each default dependency is constructed
     * anew on every call that omits it.
     */
    @JvmStatic
    @JvmOverloads
    fun provideUserProperties(
        context: Context,
        authStore: AuthenticationStoreAdapter = AuthenticationStoreAdapterImpl(),
        usersRepository: UsersRepository = RepositoryProvider.provideUsersRepository(),
        addressRepository: AddressRepository = RepositoryProvider.provideAddressRepository(),
        trackingPreferences: TrackingPreferences = TrackingPreferences(context),
        notificationsPreferences: PushNotificationsPreferences = PushNotificationsPreferences(
            context
        ),
        settingsPreferences: UserSettingsPreferences = UserSettingsPreferences(context, false)
    ): UserProperties? {
        // The userId reported comes from AuthenticationStore, while the user lookup below uses the
        // adapter's id.
        val isAuthenticated = AuthenticationStore.getUserId()

        val user = usersRepository.get(authStore.getUserId()) ?: return null

        val address = getAddressInfo(addressRepository)

        val permissions = getPermissionsStatus(context, trackingPreferences)
            .mapValues { it.value.toLowerCaseName() }

        val pushToken = notificationsPreferences.getCurrentToken()

        // The promotions push setting feeds promotionalPush through promotionalPushValue.
        val offerAndPromotions = settingsPreferences.isOptionEnabled(
            NotificationSettingsCategory.ADS_PROMOS, NotificationChannel2.PUSH
        )

        return UserProperties(
            userId = isAuthenticated,
            name = user.firstName + " " + user.lastName,
            email = user.email,
            phone = user.phone,
            address = address.first,
            optedIn = address.second,
            permissionsStatus = permissions,
            pushNotificationsToken = pushToken,
            promotionalPush = UserProperties.promotionalPushValue(offerAndPromotions),
            phoneVerified = user.phoneVerified.toString()
        )
    }

    /**
     * Each call returns a new tracker instance.
     */
    fun provideFirebaseTracker(): FirebaseTracker = FirebaseTracker()
}
