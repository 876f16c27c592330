/*
 * Adapts scanner types to ZXing: maps ScanFormat values to BarcodeFormat, joins their names, and
 * wraps a BarcodeResult as a ScanResult.
 */
package app.barcode

import com.google.zxing.BarcodeFormat
import scan.ScanFormat
import scan.ScanResult
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * Example: [QR] gives "QR_CODE"; an empty list gives an empty string.
 */
fun List<ScanFormat>.joinFormatNames(): String {
    return toZxingFormats().joinToString(separator = ",") { it.name }
}

fun ScanFormat.toZxingFormat(): BarcodeFormat {
    return when (this) {
        ScanFormat.QR -> BarcodeFormat.QR_CODE
    }
}

fun List<ScanFormat>.toZxingFormats(): List<BarcodeFormat> {
    return map { it.toZxingFormat() }
}

fun BarcodeResult.toScanResult(): ScanResult {
    return ScanResult.fromBarcodeResult(this)
}
