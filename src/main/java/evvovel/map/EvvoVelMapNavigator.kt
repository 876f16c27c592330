/*
 * Builds and launches Android intents for a map screen and two permission screens, each identified
 * by a MapAction string. Each start method gets an intent from the inherited internalIntent using
 * one of those action strings, then passes it to context.startActivity. The map intent also
 * carries three extras under MapArgument keys: the group code, the MapSource string and an
 * optional user uuid. Code that reads these strings can map them back through findByValue and
 * fromRawValue.
 */
package evvovel.map

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase

object EvvoVelMapNavigator : ActionIntentBase() {

    enum class MapAction(private val value: String) {
        OPEN_MAP("safe_track.map.action.open"),
        OPEN_PERMISSIONS_RATIONALE("safe_track.permissions_rationale.action.open"),
        OPEN_PERMISSIONS_DENIED("safe_track.permissions_denied.action.open");

        fun getValue() = value

        companion object MapActionLookup {
            // Unknown or missing values fall back to OPEN_MAP.
            fun findByValue(value: String?) = values().firstOrNull { it.getValue() == value } ?: OPEN_MAP
        }
    }

    /**
     * Keys under which buildMapIntent stores its extras; any code reading the intent must use the
     * same keys.
     */
    enum class MapArgument(private val key: String) {
        GroupCode("safe_track.args.group_code"),
        MapSource("safe_track.args.map_source"),
        UserUuidToLocate("safe_track.args.user_uuid_to_locate");

        fun getKey() = key
    }

    enum class MapSource(private val value: String) {
        MessagesTopBanner("messages_top_banner"),
        GroupSettingItem("group_setting_item"),
        PushNotification("push_notification"),
        DeepLink("deep_link");

        fun getValue() = value

        companion object MapSourceLookup {
            /**
             * Unlike findByValue, an unmatched string throws IllegalArgumentException: "deep_link"
             * gives DeepLink, but "deeplink" throws.
             */
            fun fromRawValue(rawValue: String) =
                    values().firstOrNull { it.getValue() == rawValue }
                            ?: throw IllegalArgumentException("Invalid rawValue: $rawValue")
        }
    }

    fun startMap(context: Context, groupCode: String, source: MapSource, userUuidToLocate: String? = null) = context.startActivity(buildMapIntent(context, groupCode, source, userUuidToLocate))

    fun startPermissionsDenied(context: Context) {
        context.startActivity(internalIntent(context, MapAction.OPEN_PERMISSIONS_DENIED.getValue()))
    }

    fun startPermissionsRationale(context: Context) {
        context.startActivity(internalIntent(context, MapAction.OPEN_PERMISSIONS_RATIONALE.getValue()))
    }

    /**
     * startMap delegates here, so both paths carry the same three extras. The uuid extra is put
     * even when it is null, so its key is present with a null value.
     */
    fun buildMapIntent(context: Context, groupCode: String, source: MapSource, userUuidToLocate: String? = null): Intent = internalIntent(context, MapAction.OPEN_MAP.getValue())
            .putExtra(MapArgument.GroupCode.getKey(), groupCode)
            .putExtra(MapArgument.MapSource.getKey(), source.getValue())
            .putExtra(MapArgument.UserUuidToLocate.getKey(), userUuidToLocate)
}
