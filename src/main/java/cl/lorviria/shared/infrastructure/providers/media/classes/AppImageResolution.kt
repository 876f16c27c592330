/*
 * Maps the strings "1x", "2x" and "3x" to resolution constants; fromRawValue returns null for any
 * other string, matched case-sensitively.
 */
package cl.lorviria.shared.infrastructure.providers.media.classes

enum class AppImageResolution(val rawValue: String) {
    X1("1x"),
    X2("2x"),
    X3("3x");

    companion object {
        fun fromRawValue(rawValue: String): AppImageResolution? {
            return when (rawValue) {
                X1.rawValue -> X1
                X2.rawValue -> X2
                X3.rawValue -> X3
                else -> null
            }
        }
    }
}
