/*
 * Reports EvvoVel analytics through the static Analytics.trackEvent, often as a pair of events
 * split by provider. For intention events, Amplitude gets a version that includes the flow and
 * Firebase gets one built without it. The group variants first derive that flow from three
 * booleans and then delegate. enableEvvoVel sends a Firebase-only activated event before the
 * toggle event to all providers, while disableEvvoVel sends only the toggle.
 */
package app.evvovel

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider

class EvvoVelTracker(private val analytics: Analytics) {
    enum class EvvoVelAction(val value: String) {
        Enable("enable"),
        Disable("disable")
    }

    enum class EvvoVelSource(val value: String) {
        MapButton("map_button"),
        BottomShortcut("bottom_shortcut"),
        GroupSetting("group_setting")
    }

    /**
     * Entry points into the map view, separate from EvvoVelSource, though GroupSetting shares
     * the value "group_setting".
     */
    enum class EvvoVelEntryPoint(val value: String) {
        TopShortcut("top_shortcut"),
        GroupSetting("group_setting"),
        PushNotification("push_notification"),
        DeepLink("deep_link")
    }

    /**
     * Sends the entry point's value as the view_safe_track_map source to all providers.
     */
    fun viewEvvoVelMap(source: EvvoVelEntryPoint) {
        Analytics.trackEvent(AnalyticsProvider.ALL, ViewEvvoVelMapEvent(source))
    }

    /**
     * Builds two separate events, so the Firebase one has only source in its map while the
     * Amplitude one also carries flow.
     */
    fun trackIntentionStart(source: EvvoVelSource, flow: EvvoVelFlow) {
        Analytics.trackEvent(AnalyticsProvider.AMPLITUDE, EvvoVelIntentionStartEvent(source, flow))
        Analytics.trackEvent(AnalyticsProvider.FIREBASE, EvvoVelIntentionStartEvent(source))
    }

    fun trackIntentionConfirm(source: EvvoVelSource, flow: EvvoVelFlow) {
        Analytics.trackEvent(AnalyticsProvider.AMPLITUDE, EvvoVelIntentionConfirmEvent(source, flow))
        // Firebase receives the event without the flow parameter
        Analytics.trackEvent(AnalyticsProvider.FIREBASE, EvvoVelIntentionConfirmEvent(source))
    }

    fun trackIntentionStartGroup(
        source: EvvoVelSource,
        evvoVelEnabled: Boolean,
        isGroupOwner: Boolean,
        isPremiumUser: Boolean
    ) {
        // Enabled state picks the helper, and ownership and premium pick the variant. For example,
        // enabled true, owner true and premium false give GroupEnabledOwnerFreemium, sent as
        // group_enabled_owner_freemium.
        val trackingFlow = if (evvoVelEnabled) {
            groupEnabledFlow(isGroupOwner = isGroupOwner, isPremiumUser = isPremiumUser)
        } else {
            groupDisabledFlow(isGroupOwner = isGroupOwner, isPremiumUser = isPremiumUser)
        }
        trackIntentionStart(source, trackingFlow)
    }

    fun trackIntentionConfirmGroup(
        source: EvvoVelSource,
        evvoVelEnabled: Boolean,
        isGroupOwner: Boolean,
        isPremiumUser: Boolean
    ) {
        // Derives the flow the same way as trackIntentionStartGroup, but reports it as a confirm.
        val trackingFlow = if (evvoVelEnabled) {
            groupEnabledFlow(isGroupOwner = isGroupOwner, isPremiumUser = isPremiumUser)
        } else {
            groupDisabledFlow(isGroupOwner = isGroupOwner, isPremiumUser = isPremiumUser)
        }
        trackIntentionConfirm(source, trackingFlow)
    }

    /**
     * Firebase gets the activated event first, then all providers get the toggle.
     */
    fun enableEvvoVel(source: EvvoVelSource) {
        Analytics.trackEvent(AnalyticsProvider.FIREBASE, EvvoVelActivatedEvent(source))
        Analytics.trackEvent(AnalyticsProvider.ALL, EvvoVelToggleEvent(EvvoVelAction.Enable, source))
    }

    fun disableEvvoVel(source: EvvoVelSource) {
        Analytics.trackEvent(AnalyticsProvider.ALL, EvvoVelToggleEvent(EvvoVelAction.Disable, source))
    }

    private fun groupEnabledFlow(isGroupOwner: Boolean, isPremiumUser: Boolean): EvvoVelFlow {
        // A non-owner becomes GroupEnabledMember whatever isPremiumUser is; an owner who reaches
        // the second test is always freemium.
        return if (isGroupOwner && isPremiumUser) {
            EvvoVelFlow.GroupEnabledOwnerPremium
        } else if (isGroupOwner && !isPremiumUser) {
            EvvoVelFlow.GroupEnabledOwnerFreemium
        } else {
            EvvoVelFlow.GroupEnabledMember
        }
    }

    private fun groupDisabledFlow(isGroupOwner: Boolean, isPremiumUser: Boolean): EvvoVelFlow {
        // Mirrors groupEnabledFlow with the disabled variants.
        return if (isGroupOwner && isPremiumUser) {
            EvvoVelFlow.GroupDisabledOwnerPremium
        } else if (isGroupOwner && !isPremiumUser) {
            EvvoVelFlow.GroupDisabledOwnerFreemium
        } else {
            EvvoVelFlow.GroupDisabledMember
        }
    }

    /**
     * The group helpers return only the six Group values, so FromOtherGroup reaches an event only
     * when it is passed directly to trackIntentionStart or trackIntentionConfirm.
     */
    enum class EvvoVelFlow(val value: String) {
        GroupEnabledMember("group_enabled_member"),
        GroupDisabledMember("group_disabled_member"),
        GroupEnabledOwnerPremium("group_enabled_owner_premium"),
        GroupDisabledOwnerPremium("group_disabled_owner_premium"),
        GroupDisabledOwnerFreemium("group_disabled_owner_freemium"),
        GroupEnabledOwnerFreemium("group_enabled_owner_freemium"),
        FromOtherGroup("from_other_group")
    }
}
