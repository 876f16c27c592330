package scan

import androidx.annotation.StringRes
import camera.CameraIds

/**
 * Barcode scanner configuration.
 */
data class SFScanViewConfig(
    /**
     * The app bar title text.
     */
    val barTitle: String,
    /**
     * Whether to display or not display the app bar navigation icon.
     */
    val shouldShowBarNavigationIcon: Boolean,
    /**
     * The camera permission description resource id.
     */
    @StringRes val permissionDescriptionResId: Int,
    /**
     * The camera permission request code.
     */
    val permissionRequestCode: Int,
    /**
     * Camera permission denied dialog info.
     */
    val permissionDeniedDialogInfo: PermissionDeniedDialogInfo?,
    /**
     * The camera id.
     */
    val cameraId: Int,
    /**
     * The barcode formats supported by the decoder.
     */
    val formats: List<ScanFormat>,
    /**
     * The decoding mode.
     */
    val decodingMode: DecodingMode
) {

    /**
     * Camera permission denied dialog info.
     */
    data class PermissionDeniedDialogInfo(
        @StringRes val titleResId: Int,
        @StringRes val messageResId: Int,
        @StringRes val positiveActionResId: Int,
        @StringRes val negativeActionResId: Int
    )

    /**
     * Possible decoding modes.
     */
    enum class DecodingMode {

        /**
         * Will call listener only once with the first received scan.
         */
        SINGLE,
        /**
         * Will call listener with all received barcode scans.
         */
        CONTINUOUS

    }

    companion object {

        /**
         * One shared instance: QR only, single decoding, camera 0, request code 1, empty title,
         * navigation icon shown and no denied-dialog info. Every field is a val, so callers derive
         * variants with copy() without changing it.
         */
        private val DEFAULT = SFScanViewConfig(
            barTitle = "",
            shouldShowBarNavigationIcon = true,
            permissionDescriptionResId = CameraIds.ID,
            permissionRequestCode = 1,
            permissionDeniedDialogInfo = null,
            cameraId = 0,
            formats = listOf(ScanFormat.QR),
            decodingMode = DecodingMode.SINGLE
        )

        /**
         * Returns the same instance on every call rather than building a new config.
         */
        val default: SFScanViewConfig
            get() = DEFAULT

    }

}
