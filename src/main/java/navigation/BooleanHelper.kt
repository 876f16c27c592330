/*
 * Returns its argument unchanged; @JvmStatic exposes it as a static method to Java.
 */
package navigation

internal object BooleanHelper {
    @JvmStatic
    fun passThrough(value: Boolean): Boolean = value
}
