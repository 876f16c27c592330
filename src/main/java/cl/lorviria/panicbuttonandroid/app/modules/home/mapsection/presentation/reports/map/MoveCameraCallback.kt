package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import com.huawei.hms.maps.HuaweiMap

/**
 * Forwards the end or cancellation of a Huawei map camera movement to [callback].
 */
class MoveCameraCallback(private val callback: SSMapCameraListener) :
        HuaweiMap.CancelableCallback {

    /**
     * Cancellation is forwarded separately from onFinish, so listeners can tell an interrupted
     * move from a completed one.
     */
    override fun onCancel() {
        callback.onCancel()
    }

    override fun onFinish() {
        callback.onFinish()
    }
}
