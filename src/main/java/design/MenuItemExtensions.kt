package design

import android.content.Context
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Enables or disables the item, showing [iconRes] faded while it is disabled.
 */
fun MenuItem.setEnabledIcon(context: Context, enabled: Boolean, @DrawableRes iconRes: Int) {
    isEnabled = enabled
    icon = ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply {
        alpha = if (enabled) 255 else 128
    }
}
