/*
 * Error categories for SafeCryptException; fallback cipher failures are reported as UNKNOWN.
 */
package encryption

public enum class CryptoErrorCode {
    PARAMETERS,
    JNCRYPTOR,
    RNCRYPTORNATIVE,
    UNKNOWN
}
