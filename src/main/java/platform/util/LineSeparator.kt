/*
 * Holds the JVM line.separator property in a static field, throwing at initialization if the
 * property is unset.
 */
package platform.util

internal object LineSeparator {

    @JvmField
    val lineSeparator: String = System.getProperty("line.separator")!!
}
