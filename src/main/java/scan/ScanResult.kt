package scan

import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.Result

/**
 * The barcode scan result data.
 */
class ScanResult(
    /**
     * The scan content.
     */
    val content: String,
    /**
     * The raw bytes.
     */
    private val rawBytes: ByteArray?,
    /**
     * The scan timestamp.
     */
    private val timestamp: Long,
    /**
     * The metadata about the scan.
     */
    private val metadata: Map<String, Any?>?
) {

    companion object {

        fun fromBarcodeResult(barcodeResult: BarcodeResult) = fromZxingResult(barcodeResult.result)

        /**
         * A null text becomes an empty string, and metadata keys become the names of the ZXing
         * metadata enum constants, such as "ORIENTATION".
         */
        fun fromZxingResult(zxingResult: Result) = ScanResult(
            content = zxingResult.text ?: "",
            rawBytes = zxingResult.rawBytes,
            timestamp = zxingResult.timestamp,
            metadata = zxingResult.resultMetadata.mapKeys { it.key.name }
        )

    }

}
