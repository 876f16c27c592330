/*
 * Builds intents for the user addresses host and parses the raw strings they carry back into typed
 * values. Every builder goes through hostIntent, which sets one of two actions and puts a
 * NavigationArgs under a single extra key. Readers use HostIntentAction.fromAction,
 * NavigationAction.parse and NavigationSource.parse to turn those strings back into types.
 */
package hostnavigation

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import java.io.Serializable

/**
 * Intents of the user addresses host. The action tells the host whether to open the add-address
 * screen at once; the args extra carries the raw source and the raw navigation action.
 */
object HostIntentActions : ActionIntentBase() {

    private const val ACTION_OPEN = "user_addresses.action.open"
    private const val ACTION_ADD = "user_addresses.action.add"
    /**
     * Every intent stores its NavigationArgs under this key, and readers must use the same key.
     */
    private const val ARGS_KEY = "user_addresses.args"

    data class NavigationArgs(
        val source: String?,
        val action: String?,
    ) : Serializable

    enum class HostIntentAction(val action: String) {
        Open(ACTION_OPEN),
        Add(ACTION_ADD);

        companion object {
            /**
             * Returns null for a null or unrecognised action rather than a default.
             */
            fun fromAction(action: String?): HostIntentAction? = entries.firstOrNull { it.action == action }
        }
    }

    enum class NavigationAction(val value: String) {
        Default("default"),
        AddAddress("add_address");

        companion object {
            /**
             * Null or unknown values fall back to Default; "add_address" is the only other match.
             */
            fun parse(rawValue: String?): NavigationAction = entries.firstOrNull { it.value == rawValue } ?: Default
        }
    }

    sealed interface Source {
        fun analyticsValue(): String

        object Unspecified : Source {
            override fun analyticsValue(): String = "unspecified"
        }

        enum class Origin(private val value: String) : Source {
            DEFAULT("default");

            override fun analyticsValue(): String = value
        }

        data class Custom(val rawValue: String) : Source {
            override fun analyticsValue(): String = rawValue
        }
    }

    object NavigationSource {
        /**
         * Null gives Unspecified, "default" gives Origin.DEFAULT, and any other text, such as
         * "promo", is kept as Custom.
         */
        fun parse(rawValue: String?): Source = when (rawValue) {
            null -> Source.Unspecified
            else -> Source.Origin.entries.firstOrNull { it.analyticsValue() == rawValue } ?: Source.Custom(rawValue)
        }
    }

    sealed class Campaign(val rawValue: String?) {
        data class Named(val name: String) : Campaign(name)
        /**
         * Unspecified leaves the args source null, unlike Source.Unspecified, which writes a
         * string.
         */
        object Unspecified : Campaign(null)
    }

    enum class Destination {
        MyAddresses,
        UserAddresses,
    }

    private fun hostIntent(context: Context, action: String, args: NavigationArgs): Intent =
        internalIntent(context, action).putExtra(ARGS_KEY, args)

    fun createIntent(context: Context, source: Source): Intent =
        hostIntent(context, ACTION_OPEN, NavigationArgs(source.analyticsValue(), NavigationAction.Default.value))

    /**
     * The campaign's raw name becomes the args source.
     */
    fun addressesIntent(
        context: Context,
        campaign: Campaign,
        action: NavigationAction = NavigationAction.Default,
    ): Intent = hostIntent(context, ACTION_OPEN, NavigationArgs(campaign.rawValue, action.value))

    /**
     * Uses the add action with the add_address navigation action and no source.
     */
    fun addAddressIntent(context: Context): Intent =
        hostIntent(context, ACTION_ADD, NavigationArgs(null, NavigationAction.AddAddress.value))

    fun launch(context: Context, destination: Destination) {
        context.startActivity(createIntent(context, Source.Unspecified))
    }

    fun navigate(context: Context, destination: Destination) = launch(context, destination)
}
