package util2

/**
 * 1 is true; any other value is false.
 */
fun Int.intToBoolean(): Boolean = this == 1

fun Boolean.booleanToInt(): Int = if (this) 1 else 0
