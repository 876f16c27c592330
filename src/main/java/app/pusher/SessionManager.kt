package app.pusher

import app.pusher2.CommentEventListener
import app.pusher2.MediaEventListener
import app.pusher2.ReportSubscriptionBase
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import com.pusher.client.Pusher
import realtime.ClientReportChannelEvents
import realtime.ReportChannelEvents
import timber.log.Timber

/**
 * The signed-in session's realtime connection (Pusher): the shared reports channel and each open
 * report's channel, with the listeners bound to them. Started once by MainApplication; cleared on
 * logout.
 */
class SessionManager private constructor() {

    /** Report uuids whose channel is subscribed, so they can all be left on logout. */
    private val reportUuids = mutableSetOf<String>()

    /** Media listeners by report uuid; one per report. */
    private val mediaEventListeners = mutableMapOf<String, MediaEventListener>()

    /** Null when the realtime client can't be built (not configured yet). */
    private fun pusherOrNull(): Pusher? =
        runCatching { PusherProvider.getPusher() }
            .onFailure { Timber.w(it, "Pusher client not available") }
            .getOrNull()

    private fun connect() {
        // Only a signed-in user has the token that private channels are authorized with.
        if (!AuthenticationStore.isLoggedIn()) return
        pusherOrNull()?.connect()
    }

    /** Subscribes to the shared reports channel, where other users' new reports arrive. */
    fun subscribe() {
        val pusher = pusherOrNull() ?: return
        ClientReportChannelEvents.bindNewReports(pusher)
    }

    /** Binds a listener to the updates of reports on the shared reports channel. */
    fun bind(listener: ReportSubscriptionBase) {
        subscribeReportUpdates(listener)
    }

    fun subscribeReportUpdates(listener: ReportSubscriptionBase) {
        val pusher = pusherOrNull() ?: return
        ClientReportChannelEvents.bindClientReportUpdates(pusher, listener)
    }

    fun unsubscribeReportUpdates(listener: ReportSubscriptionBase) {
        val pusher = pusherOrNull() ?: return
        ClientReportChannelEvents.unbindClientReportUpdates(pusher, listener)
    }

    /** Comments and thanks of one report. */
    fun subscribeReportDetails(reportUuid: String, listener: CommentEventListener) {
        val pusher = pusherOrNull() ?: return
        reportUuids.add(reportUuid)
        ReportChannelEvents.bindReportComments(reportUuid, listener, pusher)
    }

    /** Media status and shares of one report. */
    fun subscribeReportMedia(reportUuid: String, listener: MediaEventListener) {
        val pusher = pusherOrNull() ?: return
        reportUuids.add(reportUuid)
        ReportChannelEvents.bindReportUpdates(reportUuid, listener, pusher)
    }

    fun addMediaEventListener(reportUuid: String, listener: MediaEventListener) {
        mediaEventListeners[reportUuid] = listener
        subscribeReportMedia(reportUuid, listener)
    }

    fun removeMediaEventListener(reportUuid: String) {
        mediaEventListeners.remove(reportUuid)
    }

    /** Leaves one report's channel. */
    fun removeUuid(reportUuid: String) {
        reportUuids.remove(reportUuid)
        mediaEventListeners.remove(reportUuid)
        val pusher = pusherOrNull() ?: return
        ReportChannelEvents.unbindReport(reportUuid, pusher)
    }

    /** Leaves every report channel this session opened. */
    fun clearReports() {
        reportUuids.toList().forEach { removeUuid(it) }
    }

    /** Ends the session's realtime connection; the next start builds a new client. */
    fun clearSession() {
        clearReports()
        runCatching { PusherProvider.getPusher().disconnect() }
        PusherProvider.reset()
    }

    companion object {
        private val INSTANCE = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = INSTANCE

        @JvmStatic
        fun instance(): SessionManager = INSTANCE

        @JvmStatic
        fun start() {
            INSTANCE.connect()
        }
    }
}
