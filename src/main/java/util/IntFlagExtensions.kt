package util

/**
 * The server sends its flags as 0/1 Ints: 1 is true, anything else false.
 */
val Int.isPortrait: Boolean get() = this == 1
