/*
 * Returns the string unchanged, or throws IllegalArgumentException when blank.
 */
package app.validation

fun requireValid(value: String): String {
    if (value.isBlank()) {
        throw IllegalArgumentException("Uuid cannot be blank")
    }
    return value
}
