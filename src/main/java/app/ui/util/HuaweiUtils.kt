package app.ui.util

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log

object HuaweiUtils {

    /**
     *  Indicates whether HMS Core is available and supported on current device
     * @param[context] Context
     * @return boolean Is Huawei Mobile services is available on this Device or not.
     */
    @JvmStatic
    fun isHmsAvailable(context: Context): Boolean =
        isHuaweiDevice() &&
                isHmsCoreUpToDate(context) &&
                isProcessorAtLeast980()

    /**
     * Indicates whether HMS Push is available and supported on current device
     * @param[context] Context
     * @return boolean Is Huawei Mobile Push services are available and supported on this Device or not.
     */
    @JvmStatic
    fun isHmsPushAvailable(context: Context): Boolean =
        isHuaweiDevice() &&
                isHmsCoreUpToDate(context) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                isProcessorAtLeast710()

    private val manufacturer: String
        get() = Build.MANUFACTURER

    /**
     * Get version of HMS Core if installed
     * @return HMS Core version code if installed, or null
     */
    private fun getHmsCoreVersion(context: Context): Int? {
        return try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo("com.huawei.hwid", 0)
            Log.d("HuaweiUtils", "HMS Core installed version: " + pInfo.versionCode.toString())
            pInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("HuaweiUtils", e.toString())
            null
        }
    }

    private val processorVersion: Int
        get() {
            // Digits of the hardware name, or -1 when it has none
            val deviceVersion = Build.HARDWARE.filter { it.isDigit() }
            return if (deviceVersion.isEmpty()) -1 else deviceVersion.toInt()
        }

    /**
     * Indicates whether device core version is at least the given version
     * @return boolean Is processor version at least the given version?
     */
    private fun isProcessorAtLeast980(): Boolean {
        val version = processorVersion
        return if (version == -1) false else version >= 980
    }

    /**
     * Indicates whether device core version is at least the given version
     * @return boolean Is processor version at least the given version?
     */
    private fun isProcessorAtLeast710(): Boolean {
        val version = processorVersion
        return if (version == -1) false else version >= 710
    }

    /**
     * Indicates whether HMS core is up to date or not
     *
     * @return boolean Is HMS Core up to date or not.
     */
    @JvmStatic
    fun isHmsCoreUpToDate(context: Context): Boolean {
        val version = getHmsCoreVersion(context)
        return version != null && version >= 40003300
    }

    /**
     * Indicates whether current device is a Huawei device or not
     * @return boolean Is this a Huawei device or not?
     */
    @JvmStatic
    fun isHuaweiDevice(): Boolean =
        manufacturer.equals("Huawei", ignoreCase = true)

}
