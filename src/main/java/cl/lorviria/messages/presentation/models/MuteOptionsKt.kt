/*
 * Converts between MuteOptions and SettingsMuteValue. Calling toMuteValue and then toMuteOption
 * gives back the starting option, while any other settings value maps to FOREVER.
 */
@file:JvmName("MuteOptionsKt")

package cl.lorviria.messages.presentation.models

import cl.lorviria.messages.domain.entities.SettingsMuteValue

/**
 * Swaps the two states, so applying it twice gives back the starting option.
 */
fun MuteOptions.inverted(): MuteOptions {
    return when (this) {
        MuteOptions.FOREVER -> MuteOptions.NONE
        MuteOptions.NONE -> MuteOptions.FOREVER
    }
}


/**
 * Map SettingsMuteValue? -> MuteOptions
 * (anything but null or None counts as muted)*/
fun SettingsMuteValue?.toMuteOption() = when (this) {
    null, SettingsMuteValue.None -> MuteOptions.NONE
    else -> MuteOptions.FOREVER
}


fun MuteOptions.toMuteValue(): SettingsMuteValue = when (this) {
    MuteOptions.FOREVER -> SettingsMuteValue.Forever
    MuteOptions.NONE -> SettingsMuteValue.None
}
