/*
 * Sends profile moderation actions to Amplitude through the shared Analytics object, building one
 * event per call for flagging, blocking or unblocking a user.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import analytics.Analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2

import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams

class UserProfileAnalytics(private val analytics: Analytics) {
    fun trackFlagUser(params: FlagUserParams) {
        val userFlaggedEvent =
            UserProfileAnalyticsEvent.FlagUser(
                params.userToFlagUuid,
                params.selectedReason.key.getAnalyticsKey()
            )
        analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, userFlaggedEvent)
    }

    fun trackToggleBlockUser(blockingAction: BlockUserAction, userUuid: String) {
        // The when covers every BlockUserAction, so adding an action stops compilation here until
        // it gets an event.
        val event: AnalyticsEvent = when (blockingAction) {
            BlockUserAction.BLOCK -> UserProfileAnalyticsEvent.BlockUser(userUuid)
            BlockUserAction.UNBLOCK -> UserProfileAnalyticsEvent.UnblockUser(userUuid)
        }
        analytics.trackEvent(event = event, trackWith = AnalyticsProvider2.AMPLITUDE)
    }
}
