/*
 * Single-method callback reporting a subscription state change as a boolean.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

interface ReportSubscriptionListener {
    fun subscriptionStateChanged(isSubscribe: Boolean)
}
