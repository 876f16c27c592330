/*
 * Scan progress states: scanning, validated after parsing, and handled after the status lookup.
 */
package cl.lorviria.brinono.presentation.scan

sealed class ScanSafeTagState {
    data class Validated(val isValid: Boolean) : ScanSafeTagState()
    object Scanning : ScanSafeTagState()
    data class Handled(val shouldContinueScanning: Boolean) : ScanSafeTagState()
}
