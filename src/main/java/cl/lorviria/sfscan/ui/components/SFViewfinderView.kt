package cl.lorviria.sfscan.ui.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.ViewfinderView

/**
 * The scanner's viewfinder; it exposes the frame of the camera preview it draws around.
 */
class SFViewfinderView(context: Context, attrs: AttributeSet?) : ViewfinderView(context, attrs) {

    /**
     * Null until the camera preview has reported its size.
     */
    val previewFrame: Rect?
        get() = framingRect
}
