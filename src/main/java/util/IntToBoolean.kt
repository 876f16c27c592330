package util

/**
 * 1 is true; any other value is false.
 */
fun intToBoolean(value: Int): Boolean = value == 1
