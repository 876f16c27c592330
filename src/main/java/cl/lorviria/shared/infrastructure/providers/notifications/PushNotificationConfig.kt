/*
 * Holds the default per-tag id cap, where zero means ids never wrap.
 */
package cl.lorviria.shared.infrastructure.providers.notifications

class PushNotificationConfig {
    companion object {
        const val MAX_PER_TAG = 0
    }
}
