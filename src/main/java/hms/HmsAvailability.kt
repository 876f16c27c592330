/*
 * Provides device checks. One reads the manufacturer string, one compares the installed version
 * code of package com.huawei.hwid against a fixed minimum, and one asks GoogleApiAvailability
 * whether Play services report SUCCESS.
 */
package hms

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object HmsAvailability {
    private val TAG = HmsAvailability::class.simpleName!!

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    private fun getHmsCoreVersion(context: Context): Int? {
        // Any exception, including the package not being installed, yields null, which
        // isHmsCoreSupported treats as unsupported.
        return try {
            val packageInfo = context.packageManager.getPackageInfo("com.huawei.hwid", 0)
            val hmsVersion = packageInfo.versionCode
            Log.d(TAG, "HMS Core installed version: $hmsVersion")
            hmsVersion
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, e.toString())
            null
        }
    }

    @JvmStatic
    fun isHmsCoreSupported(context: Context): Boolean {
        val hmsCoreVersion = getHmsCoreVersion(context)
        // The minimum is inclusive, so a version code equal to 40003300 passes.
        return hmsCoreVersion != null && hmsCoreVersion >= 40003300
    }

    // Check if the device is HUAWEI
    @JvmStatic
    fun isHuaweiDevice(): Boolean {
        val manufacturer = getManufacturer()
        // The comparison ignores case, so "HUAWEI" and "huawei" both match.
        return manufacturer.equals("Huawei", ignoreCase = true)
    }

    fun isGmsAvailable(context: Context) : Boolean = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
}
