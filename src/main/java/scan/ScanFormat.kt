package scan

/**
 * Barcode scanner supported formats.
 */
enum class ScanFormat {

    /**
     * Only QR is declared, and it is the default format list.
     */
    QR

}
