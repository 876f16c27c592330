/*
 * Wraps an inflated avatar layout in a ConstraintLayout so a marker can show a bitmap or drawable
 * avatar and be resized as a square. The binding is lazy but is forced in init, so the inflated
 * root is added as a child before any setter runs. Resizing turns a dimension resource into
 * pixels, sets the badge to that square, and derives the avatar's side and top margin from the
 * same pixel value through percentOf.
 */
package cl.lorviria.safeui.marker

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.AvatarBinding
import app.ui.extensions.AppDrawables
import util2.percentOf

class MyUserMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
) {
    /**
     * Init reads this lazy value, so every later access reuses the same inflated binding.
     */
    private val binding = lazy { AvatarBinding.inflate(LayoutInflater.from(context)) }
    private val currentBinding: AvatarBinding get() = binding.value
    val avatarView: ImageView get() = currentBinding.avatar
    init {
        addView(binding.value.root)
    }
    fun setAvatar(avatarBitmap: Bitmap) {
        currentBinding.avatar.setImageBitmap(avatarBitmap)
    }
    fun setSizeByDimen(@DimenRes sizeDimen: Int) {
        setSizeByPx(context.resources.getDimensionPixelSize(sizeDimen))
    }
    // Shows the given drawable resource as the avatar.
    fun setAvatar(@DrawableRes avatarDrawable: Int) {
        currentBinding.avatar.setImageResource(avatarDrawable)
    }
    private fun setSizeByPx(@Px sizeValue: Int) {
        // A zero or negative size is rejected before any layout params are touched.
        if(sizeValue <= 0) throw IllegalArgumentException("sizeValue")
        binding.value.apply {
            badge.apply {
                layoutParams = layoutParams.apply {
                    width = sizeValue
                    height = sizeValue
                }
            }
            avatar.apply {
                // The cast needs the avatar's layout params to be MarginLayoutParams; any other
                // type throws ClassCastException.
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = ACTUAL_SIZE.percentOf(sizeValue).toInt()
                    // The width copies the height computed just above, so the avatar stays square.
                    width = height
                    topMargin = BADGE_WIDTH_PERCENTAGE.percentOf(sizeValue)
                }
            }
        }
    }
    companion object {
        private const val BADGE_WIDTH_PERCENTAGE = 4
        private const val ACTUAL_SIZE = 79.3
    }
}
