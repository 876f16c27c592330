/*
 * Dims or restores a toolbar's navigation icon by setting its alpha.
 */
package app.ui.view

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar

object ViewVisibilityUtils {
    @JvmStatic
    fun setNavigationIconAlpha(
        toolbar: Toolbar?,
        visible: Boolean,
        visibleAlpha: Int = 255,
        hiddenAlpha: Int = 32
    ): Boolean {
        // Returns false, changing nothing, when there is no toolbar or no icon.
        val icon: Drawable = toolbar?.navigationIcon ?: return false
        icon.alpha = if (visible) visibleAlpha else hiddenAlpha
        return true
    }
}
