/*
 * String helpers for initials, truncation, splitting at a dot and lenient boolean parsing.
 */
package util2

/**
 * Trimming first means leading and trailing spaces don't count.
 */
fun String.containsSpace(): Boolean = " " in this.trim()

fun String.initials(length: Int = 1): String {
    val value = trim()
    if (value.isEmpty()) return value
    // This takes a single char, not a full code point.
    if (length == 1) return value.first().toString()

    return if (value.containsSpace()) {
        buildString {
            // Empty pieces from repeated spaces are dropped, so "Ann  Lee".initials(2) gives "AL";
            // without a space, "Anna".initials(2) gives "An".
            value.split(" ").filter { it.trim().isNotEmpty() }.take(length).forEach { subString: String ->
                append(subString.codePointString())
            }
        }
    } else {
        value.take(length)
    }
}

private fun String.codePointString(index: Int = 0) = try {
    // Keeps a surrogate pair whole, and turns an out-of-range index into IllegalArgumentException.
    String(Character.toChars(codePointAt(index)))
} catch (e: StringIndexOutOfBoundsException) {
    throw IllegalArgumentException("Error at getStringFromUnicode. Text: {$this} | Index: {$index}", e)
}

// True when the text holds at least one non-whitespace character
fun CharSequence.isNotBlank(): Boolean = !isBlank()

fun String.substringBeforeDot(): String =
    if (isBlank() || "." !in this) {
        this
    } else {
        // Cuts at the first dot, e.g. "a.b.c" gives "a".
        this.substringBefore(".")
    }

fun CharSequence.truncate(maxLength: Int): CharSequence =
    if (length > maxLength) {
        subSequence(0, maxLength).toString()
    } else {
        this
    }

fun String.parseBooleanOrNull(): Boolean? {
    return try {
        // Lowercasing lets "TRUE" give true, while "yes" gives null.
        lowercase().toBooleanStrictOrNull()
    } catch (e: Exception) {
        null
    }
}
