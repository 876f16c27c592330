package util

import android.graphics.Bitmap
import android.os.Build

/**
 * Returns the amount of allocated memory for this bitmap.
 *
 * Falls back to an estimate from the bitmap's size and config if
 * [Bitmap.getAllocationByteCount] fails.
 */
val Bitmap.allocationByteCountCompat: Int
    get() {
        // A recycled bitmap has no meaningful size, so this fails fast with IllegalStateException.
        check(!isRecycled) {
            "Cannot obtain size for recycled bitmap: $this [${width} x ${height}] + ${this.config}"
        }

        return try {
            allocationByteCount
        } catch (e: Exception) {
            // Estimate example: a 100 x 50 ARGB_8888 bitmap gives 100 * 50 * 4 = 20000 bytes.
            width * height * config.bytesPerPixel
        }
    }

/**
 * Returns the number of bytes used to encode a pixel of this [Bitmap.Config].
 */
val Bitmap.Config.bytesPerPixel: Int
    get() =
        when (this) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            else ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.RGBA_F16) {
                    8
                } else {
                    4
                }
        }

/**
 * Returns the given `Bitmap.Config`, forcing non-null. Returns
 * [Bitmap.Config.ARGB_8888] when the given config is null.
 */
fun Bitmap.safeConfig() = config ?: Bitmap.Config.ARGB_8888

/**
 * Returns true if the [Bitmap.Config] is [Bitmap.Config.HARDWARE].
 */
fun Bitmap.Config?.isHardware()
    = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.HARDWARE

/**
 * Returns the given `Bitmap.Config`, forcing non-null and non-hardware. Returns
 * [Bitmap.Config.ARGB_8888] when the given config is null/hardware.
 */
fun Bitmap.Config?.toSafeConfig(): Bitmap.Config =
    when {
        this == null || isHardware() -> Bitmap.Config.ARGB_8888
        else -> this
    }
