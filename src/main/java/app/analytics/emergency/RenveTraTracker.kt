/*
 * Gives callers typed entry points for emergency and sound-alert analytics. Each track method
 * wraps its arguments in one event class and passes it to Analytics.trackEvent with
 * AnalyticsProvider2.ALL. The nested enums fix the string values those events put in their
 * parameter maps.
 */
package app.analytics.emergency

import analytics.Analytics
import analytics2.AnalyticsProvider2

class RenveTraTracker(private val analytics: Analytics) {
    /**
     * Each enum's value string, not its constant name, is what ends up in the event parameters, so
     * renaming a constant leaves recorded data unchanged.
     */
    enum class SoundAlertFlow(val value: String) {
        GroupOffMember("group_off_member"),
        GroupOffOwnerFreemium("group_off_owner_freemium"),
    }

    enum class SoundAlertSource(val value: String) {
        GroupSetting("group_setting"),
    }

    /**
     * The FullView value matches the event name that RenveTraFullViewEvent sends.
     */
    enum class RenveTraView(val value: String) {
        FullView("full_view"),
        ReportView("report_view"),
    }

    enum class RenveTraAction(val value: String) {
        Dismiss("dismiss"),
        InfoWindow("info_window"),
        Map("map"),
    }

    enum class EmergencyContactAction(val value: String) {
        WhatsApp("whatsapp"),
        GetRoutes("get_routes"),
        Call("call"),
    }

    fun trackDismissEmergencyContact(source: RenveTraView) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = DismissEmergencyContactEvent(source))
    }

    fun trackEmergencyContactAction(source: RenveTraView, action: EmergencyContactAction) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = EmergencyContactActionEvent(source, action))
    }

    fun trackSoundAlertIntention(source: SoundAlertSource, flow: SoundAlertFlow) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = RenveTraIntentionEvent(source, flow))
    }

    fun trackSoundAlertActivated(source: SoundAlertSource) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = RenveTraActivatedEvent(source))
    }

    fun trackRenveTraFullView(action: RenveTraAction) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = RenveTraFullViewEvent(action))
    }

    /**
     * Unlike the other methods, this one takes a raw string, so no enum limits which values are
     * sent.
     */
    fun trackSourceEvent(source: String) {
        Analytics.trackEvent(trackWith = AnalyticsProvider2.ALL, event = SourceEvent(source))
    }
}
