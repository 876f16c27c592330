/*
 * Maps each flag reason to the string sent as flag_reason; the when covers every reason, so a new
 * reason must be given a string here.
 */
@file:JvmName("UserProfileAnalyticsKt")

package cl.lorviria.panicbuttonandroid.app.ui.profile

import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey

fun FlagUserReasonKey.getAnalyticsKey() =
    when (this) {
        FlagUserReasonKey.HARASSMENT -> "harassment"
        FlagUserReasonKey.PRIVACY -> "privacy"
        FlagUserReasonKey.IMPERSONATION -> "impersonation"
        FlagUserReasonKey.VIOLENT_THREATS -> "violent threats"
        FlagUserReasonKey.HATE_SPEECH -> "hate speech"
    }
