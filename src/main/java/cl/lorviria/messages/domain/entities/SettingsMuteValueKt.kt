/*
 * Converts mute settings to and from their raw Long form and reports whether one mutes; JvmName
 * fixes the Java class name.
 */
@file:JvmName("SettingsMuteValueKt")

package cl.lorviria.messages.domain.entities

/**
 * Null and 0 both give None, -1 gives Forever, and any other value, e.g. 3600, gives
 * WithTime(3600).
 */
fun SettingsMuteValue.Companion.fromRawValue(value: Long?): SettingsMuteValue = when (value) {
    null, SettingsMuteValue.NONE_OPTION -> SettingsMuteValue.None
    SettingsMuteValue.FOREVER_OPTION -> SettingsMuteValue.Forever
    else -> SettingsMuteValue.WithTime(value)
}

/**
 * Only None is unmuted.
 */
fun SettingsMuteValue.isMuted(): Boolean = when (this) {
    SettingsMuteValue.None -> false
    SettingsMuteValue.Forever, is SettingsMuteValue.WithTime -> true
}

/**
 * Inverse of fromRawValue, except that a null input comes back as 0.
 */
fun SettingsMuteValue.toRawValue(): Long = when (this) {
    is SettingsMuteValue.None -> SettingsMuteValue.NONE_OPTION
    is SettingsMuteValue.Forever -> SettingsMuteValue.FOREVER_OPTION
    is SettingsMuteValue.WithTime -> rawValue
}
