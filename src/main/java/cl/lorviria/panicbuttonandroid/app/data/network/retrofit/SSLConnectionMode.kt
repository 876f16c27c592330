/*
 * Maps the remote config string to one of three certificate handling modes.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

enum class SSLConnectionMode(val rawValue: String) {
    DEFAULT("default"),
    TRUST_ALL("trust_all_certificates"),
    CERT_PINNING("certificate_pinning");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, "" or "Certificate_Pinning" all yield
         * DEFAULT.
         */
        fun fromRawValue(value: String?): SSLConnectionMode {
            return when (value) {
                DEFAULT.rawValue -> DEFAULT
                TRUST_ALL.rawValue -> TRUST_ALL
                CERT_PINNING.rawValue -> CERT_PINNING
                else -> DEFAULT
            }
        }
    }
}
