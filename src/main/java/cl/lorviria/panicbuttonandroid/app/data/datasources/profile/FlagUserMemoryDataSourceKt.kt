/*
 * Maps each flag reason key to the string resource that holds its title. JvmName fixes the
 * generated class name that Java callers see.
 */
@file:JvmName("FlagUserMemoryDataSourceKt")

package cl.lorviria.panicbuttonandroid.app.data.datasources.profile

import androidx.annotation.StringRes
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey.HARASSMENT
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey.HATE_SPEECH
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey.IMPERSONATION
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey.PRIVACY
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserReasonKey.VIOLENT_THREATS

/**
 * Because this when is an expression with no else branch, it compiles only if every
 * FlagUserReasonKey value has a branch. Adding a key to the enum therefore forces a new branch
 * here.
 */
@StringRes fun FlagUserReasonKey.getResId() = when (this) {
    HARASSMENT -> R.string.flag_user_options_option_1
    PRIVACY -> R.string.flag_user_options_option_2
    IMPERSONATION -> R.string.flag_user_options_option_3
    VIOLENT_THREATS -> R.string.flag_user_options_option_4
    HATE_SPEECH -> R.string.flag_user_options_option_5
}
