/*
 * Enumerates two presentation modes for adding an address: CTA and SHEET.
 */
package addresses.ui

enum class AddAddressPresentation {
    CTA,
    SHEET
}
