/*
 * Two mute states: muted with no end, or not muted.
 */
package cl.lorviria.messages.presentation.models

enum class MuteOptions {
    FOREVER, NONE
}
