package cl.lorviria.sfcamera.presentation.huawei

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class AutoFitTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    TextureView(context, attrs, defStyle) {
    private var aspectWidth = 0
    private var aspectHeight = 0

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and means the spec size is used unchanged.
        require(!(width < 0 || height < 0)) { "Size cannot be negative." }
        aspectWidth = width
        aspectHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height)
        } else {
            // Fits the largest box with the ratio inside the given size. For 1080x1920 at 4:3,
            // 1080 < 2560, so the view becomes 1080x810.
            if (width < height * aspectWidth / aspectHeight) {
                setMeasuredDimension(width, width * aspectHeight / aspectWidth)
            } else {
                setMeasuredDimension(height * aspectWidth / aspectHeight, height)
            }
        }
    }
}
