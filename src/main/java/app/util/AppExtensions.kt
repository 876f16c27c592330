/*
 * Activity helpers for the clipboard, screen metrics, resource lookup, opening an app store and
 * sharing text. getDensityBucket reads densityDpi from the display metrics and tests it against
 * the range predicates in order, returning the first bucket that matches. openAppStore asks
 * shouldUseHuaweiStore whether the manufacturer matches, whether the DeviceInfo version check
 * passes and whether Play services are missing. It then opens the matching store page through
 * openUrlOrFallback, which tries a store-scheme URI before a web URL. Failures to launch or share
 * are logged with Timber and not thrown.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.ExternalIntents
import timber.log.Timber

fun AppCompatActivity.copyToClipboard(label: String, text: String) {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(label, text)
    clipboardManager.setPrimaryClip(clipData)
}

/**
 * Order matters because the last predicate overlaps the one before it: a dpi of 500 stops at
 * XXHDPI, while 640 fails the 480..639 test and falls through to XXXHDPI. Any dpi below 120
 * matches nothing, is logged and throws a plain Throwable, which a caller catching only Exception
 * will not catch.
 */
fun Activity.getDensityBucket(): DensityBucket {
    val dpi = densityDpi
    return when {
        isLdpi(dpi) -> DensityBucket.LDPI
        isMdpi(dpi) -> DensityBucket.MDPI
        isHdpi(dpi) -> DensityBucket.HDPI
        isXhdpi(dpi) -> DensityBucket.XHDPI
        isXxhdpi(dpi) -> DensityBucket.XXHDPI
        isXxxhdpi(dpi) -> DensityBucket.XXXHDPI
        else -> {
            Logger2.logError("ScreenExtensions", "Error on get device density dpi")
            throw Throwable("Invalid density")
        }
    }
}

/**
 * Fills a new DisplayMetrics from the default display and returns its height in pixels.
 */
fun Activity.getScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}


/**
 * Each read of this property logs the value through Logger2, so every getDensityBucket call logs
 * once.
 */
private val Activity.densityDpi: Int
    get() {
        val densityDpi = resources.displayMetrics.densityDpi
        Logger2.log("ScreenExtensions", "Density DPI: $densityDpi")
        return densityDpi
    }


/**
 * Returns 0 when no resource with that name and type exists in this app's package.
 */
fun Activity.getResourceId(name: String, defType: String): Int {
    return resources.getIdentifier(name, defType, packageName)
}

/**
 * Ranges are inclusive; only isXxxhdpi is open-ended, and its lower bound overlaps isXxhdpi, which
 * getDensityBucket handles by testing isXxhdpi first.
 */
private fun isLdpi(densityDpi: Int) = (densityDpi in 120..159)
private fun isMdpi(densityDpi: Int) = (densityDpi in 160..239)
private fun isHdpi(densityDpi: Int) = (densityDpi in 240..319)
private fun isXhdpi(densityDpi: Int) = (densityDpi in 320..479)
private fun isXxhdpi(densityDpi: Int) = (densityDpi in 480..639)
private fun isXxxhdpi(densityDpi: Int) = (densityDpi > 480)

/**
 * All three conditions must hold, and since && short-circuits, the package lookup and the Play
 * services query run only on devices whose manufacturer matches.
 */
fun AppCompatActivity.shouldUseHuaweiStore(): Boolean {
    return DeviceInfo.isHuaweiDevice() &&
            DeviceInfo.isHmsCoreUpToDate(this) &&
            !DeviceInfo.isGooglePlayServicesAvailable(this)
}

fun AppCompatActivity.openAppStore() {
    if (shouldUseHuaweiStore()) {
        openHuaweiAppGallery()
    } else {
        openPlayStore()
    }
}

/**
 * A missing handler for the first URI raises ActivityNotFoundException, which triggers the
 * fallback. The fallback catches any Exception, so neither of these failures reaches the caller,
 * but other exceptions from the first launch are not caught here.
 */
private fun AppCompatActivity.openUrlOrFallback(url: String, fallbackUrl: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)

        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

private fun AppCompatActivity.openHuaweiAppGallery() {
    openUrlOrFallback(
        "appmarket://details?id=$packageName",
        "https://appgallery.cloud.huawei.com/marketshare/app/APP_ID"
    )
}

private fun AppCompatActivity.openPlayStore() {
    openUrlOrFallback(
        "market://details?id=$packageName",
        "https://play.google.com/store/apps/details?id=$packageName"
    )
}

/**
 * Any failure while building or starting the chooser is logged and swallowed.
 */
fun AppCompatActivity.shareText(text: String) {
    runCatching {
        val intent = ExternalIntents(this).createShareChooser(text, null)
        startActivity(intent)
    }.onFailure { throwable ->
        Timber.e(throwable)
    }
}
