/*
 * Lists the three contact kinds that an AccountSettingsOption can refer to.
 */
package app.notifications

enum class AccountContactType {

    PHONE,
    EMAIL,
    RUT
}
