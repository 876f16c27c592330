/*
 * Names the screens the subscription host can open, each with a private label.
 */
package app.subscription2

public enum class HostTarget(private val label: String) {
    BENEFITS(label = "subscriptions.benefits"),
}
