/*
 * Returns its String argument unchanged; the parameter type already excludes null.
 */
package geo

object ValueUtils {
    @JvmStatic
    fun nullableToNonNull(value: String): String = value
}
