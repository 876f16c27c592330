/*
 * Picks the map-reports query limit from remote config, using the HMS-specific key only when the
 * device is Huawei and its HMS Core is up to date.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure

import android.content.Context
import app.remoteconfig.RemoteConfigHelper
import app.util.DeviceInfo

object RemoteReportsConfigProvider {

    @JvmStatic
    fun getQueryLimitForReports(context: Context) = when (context.isHuawei()) {
        true -> RemoteConfigHelper.getInt("hms_map_reports_query_limit")
        else -> {
            RemoteConfigHelper.getInt("map_reports_query_limit")
        }
    }

    private fun Context.isHuawei(): Boolean {
        return DeviceInfo.isHuaweiDevice() && DeviceInfo.isHmsCoreUpToDate(this)
    }
}
