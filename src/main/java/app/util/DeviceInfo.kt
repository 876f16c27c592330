/*
 * Reports the device manufacturer and model and answers two service checks: whether Google Play
 * services is usable, and whether a fixed package is installed at or above MIN_HMS_CORE_VERSION.
 * shouldUseHuaweiStore in AppExtensions combines the manufacturer test with both checks to pick a
 * store.
 */
package app.util

import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import timber.log.Timber

object DeviceInfo {
    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER
    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun isHuaweiDevice(): Boolean {
        // Compares the manufacturer string against one fixed name, ignoring case.
        return getManufacturer().equals("Huawei", ignoreCase = true)
    }

    @JvmStatic
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(context)
        // Only SUCCESS counts; other states, such as an update being required or the service being
        // disabled, return false.
        return resultCode == ConnectionResult.SUCCESS
    }

    private const val MIN_HMS_CORE_VERSION = 40003300

    /**
     * Reads the versionCode of a fixed package. When that package is not installed, the lookup
     * throws NameNotFoundException, which is logged and yields null.
     */
    fun getHmsCoreVersion(context: Context): Int? {
        return try {
            val pm = context.packageManager
            val pkg = pm.getPackageInfo("com.huawei.hwid", 0)
            val version = pkg.versionCode
            Timber.d("HMS Core installed version: $version")
            version
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e)
            null
        }
    }

    @JvmStatic
    fun isHmsCoreUpToDate(context: Context): Boolean {
        val version = getHmsCoreVersion(context)
        // A missing package (null) counts as not up to date.
        return version != null && version >= MIN_HMS_CORE_VERSION
    }
}
