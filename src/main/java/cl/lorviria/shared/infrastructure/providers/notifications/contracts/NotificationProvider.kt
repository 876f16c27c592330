/*
 * Push service source passed with tokens and incoming data: Google or Huawei.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.contracts

enum class NotificationProvider {
    GOOGLE,
    HUAWEI
}
