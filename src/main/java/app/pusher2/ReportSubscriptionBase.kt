package app.pusher2

import cl.lorviria.shared.data.database.entities.reports.Report
import pusher.ChannelDataListener

/**
 * Receives updates of reports from the shared reports channel. The channel handler bound for it
 * is kept here, so that exactly that handler can be unbound later.
 */
abstract class ReportSubscriptionBase {

    var subscriptionListener: ChannelDataListener? = null

    abstract fun reportUpdated(report: Report)
}
