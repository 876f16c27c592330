/*
 * Base for named string user properties; toString quotes both name and value.
 */
package analytics2

abstract class AnalyticsUserProperty(
    val name: String,
    val value: String,
) {
    override fun toString(): String = "AnalyticsUserProperty(name='$name', value='$value')"
}
