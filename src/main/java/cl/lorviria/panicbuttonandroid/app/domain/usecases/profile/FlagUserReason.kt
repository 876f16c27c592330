/*
 * Couples a flag reason key with its title text.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

data class FlagUserReason(val key: FlagUserReasonKey, val title: String)
