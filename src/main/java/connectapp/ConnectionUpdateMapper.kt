/*
 * Flattens each ConnectionUpdate variant into string entries of WorkManager Data, and rebuilds it
 * from those entries when the work runs. A TYPE entry records which variant was written and
 * selects which one fromInputData rebuilds. The two directions must agree on every key name.
 */
package connectapp

import androidx.work.Data
import brireno.model.ConnectionUpdate
import brireno.model.ConnectionUpdate.AppToConnect
import brireno.model.ConnectionUpdate.ConnectionUpdateAction

/**
 * Carries a ConnectionUpdate through a worker's input Data and back.
 */
object ConnectionUpdateMapper {
    /**
     * Work that is already queued keeps its Data under these key strings, so renaming a key makes
     * that stored input unreadable.
     */
    private const val TYPE = "connection_update_type"
    private const val TYPE_ACTION = "action"
    private const val TYPE_APP = "app"
    private const val APP_CODE = "app_code"
    private const val EXTERNAL_USER_ID = "external_user_id"
    private const val EXTERNAL_USER_NAME = "external_user_name"
    private const val DEVICE_ID = "device_id"
    private const val KIND = "kind"
    private const val USER_EMAIL = "user_email"

    /**
     * kind is stored by its enum name so that fromInputData can restore it with valueOf.
     */
    fun toInputData(update: ConnectionUpdate): Data = when (update) {
        is ConnectionUpdateAction -> Data.Builder()
            .putString(TYPE, TYPE_ACTION)
            .putString(APP_CODE, update.appCode)
            .putString(EXTERNAL_USER_ID, update.externalUserId)
            .putString(EXTERNAL_USER_NAME, update.externalUserName)
            .putString(DEVICE_ID, update.deviceId)
            .putString(KIND, update.kind.name)
            .build()
        is AppToConnect -> Data.Builder()
            .putString(TYPE, TYPE_APP)
            .putString(APP_CODE, update.appCode)
            .putString(USER_EMAIL, update.lorviriaUserEmail)
            .putString(EXTERNAL_USER_NAME, update.externalUserName)
            .build()
    }

    /**
     * A missing required key throws IllegalArgumentException from requireNotNull, with that key's
     * name as the message. deviceId and externalUserName are optional and come back null when
     * absent.
     */
    @Throws(IllegalArgumentException::class)
    fun fromInputData(data: Data): ConnectionUpdate {
        // appCode is required for both variants and is checked before the type, so Data without it
        // fails even when the type is valid.
        val appCode = requireNotNull(data.getString(APP_CODE)) { APP_CODE }
        return when (data.getString(TYPE)) {
            // valueOf throws IllegalArgumentException when the stored kind name is not a current
            // constant, for example after that constant is renamed.
            TYPE_ACTION -> ConnectionUpdateAction(
                externalUserId = requireNotNull(data.getString(EXTERNAL_USER_ID)) { EXTERNAL_USER_ID },
                deviceId = data.getString(DEVICE_ID),
                appCode = appCode,
                externalUserName = data.getString(EXTERNAL_USER_NAME),
                kind = ConnectionUpdateAction.Kind.valueOf(requireNotNull(data.getString(KIND)) { KIND }),
            )
            // An AppToConnect needs the user's email; an absent external user name is passed
            // through as null.
            TYPE_APP -> AppToConnect(
                lorviriaUserEmail = requireNotNull(data.getString(USER_EMAIL)) { USER_EMAIL },
                appCode = appCode,
                externalUserName = data.getString(EXTERNAL_USER_NAME),
            )
            else -> throw IllegalArgumentException(TYPE)
        }
    }
}
