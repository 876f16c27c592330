/*
 * Models a mute setting as off, permanent, or a timed raw value.
 */
package cl.lorviria.messages.domain.entities

sealed class SettingsMuteValue {

    object Forever : SettingsMuteValue()

    object None : SettingsMuteValue()

    data class WithTime(val rawValue: Long) : SettingsMuteValue()

    companion object {
        /**
         * Raw encoding used by the extension converters: -1 means forever and 0 means none.
         */
        const val FOREVER_OPTION = -1L
        const val NONE_OPTION = 0L
    }
}
