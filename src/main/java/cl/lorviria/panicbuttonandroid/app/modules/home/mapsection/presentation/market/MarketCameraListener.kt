/*
 * Shows or hides one view from camera callbacks: onFinish hides it with makeInvisible, and
 * onCancel shows it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.view.View
import cl.lorviria.panicbuttonandroid.app.presentation.map.SSMapCameraListener
import app.util.makeInvisible
import app.util.show

/**
 * The type is public, but only its own module can construct it.
 */
class MarketCameraListener internal constructor(private val view: View) : SSMapCameraListener {

    override fun onFinish() {
        view.makeInvisible()
    }

    override fun onCancel() {
        view.show()
    }
}
