/*
 * Forwards report subscriptions straight to the injected SessionManager. The listenReportUpdates
 * overload that takes a report UUID subscribes to media events, not report updates. Only the
 * report-updates subscription has a matching unsubscribe here.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import app.pusher.SessionManager
import app.pusher2.CommentEventListener
import app.pusher2.MediaEventListener
import app.pusher2.ReportSubscriptionBase

class ReportDetailPusherManager(private val pusherManager: SessionManager) {

    fun listenReportDetails(reportUuid: String, listener: CommentEventListener) {
        pusherManager.subscribeReportDetails(reportUuid, listener)
    }

    fun listenReportUpdates(listener: ReportSubscriptionBase) {
        pusherManager.subscribeReportUpdates(listener)
    }

    fun unsubscribeReportUpdates(listener: ReportSubscriptionBase) {
        pusherManager.unsubscribeReportUpdates(listener)
    }

    fun listenReportUpdates(reportUuid: String, listener: MediaEventListener) {
        pusherManager.subscribeReportMedia(reportUuid, listener)
    }
}
