/*
 * Converts Boolean to 1 or 0 and back; only exactly 1 maps to true.
 */
package util2

fun Boolean.intValue(): Int {
    return if (this) {
        1
    } else {
        0
    }
}

fun Int.booleanValue(): Boolean {
    return this == 1
}

fun Float?.intValue(): Int? {
    return runCatching {
        this?.toInt()
    }.getOrNull()
}
