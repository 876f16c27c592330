/*
 * Names where report creation starts, each with a raw string form; isSafeCamFlow checks for
 * SAFECAM.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.report

enum class CreateReportFlowSource(val rawValue: String) {
    DEFAULT("default"),
    SAFECAM("cam");

    val isSafeCamFlow: Boolean
        get() = this == SAFECAM

    companion object {
        /**
         * Reverse lookup by exact string match, so "CAM" or an unknown value returns null.
         */
        fun fromRawValue(rawValue: String): CreateReportFlowSource? =
            when (rawValue) {
                DEFAULT.rawValue -> DEFAULT
                SAFECAM.rawValue -> SAFECAM
                else -> null
            }
    }
}
