package ui

import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import kotlinx.coroutines.launch

/**
 * Loads a partner app's logo (from its url) into the connect-app screens.
 */
object ConnectAppImageLoader {
    private val loader: SafeImageLoader get() = SafeImageLoader.instance()

    fun loadLogo(imageView: ImageView, logoUrl: String?) {
        loader.load(imageView, logoUrl)
    }

    /**
     * Sets the logo as the view's background; it loads once the view is attached to a lifecycle.
     */
    fun loadLogoBackground(imageView: ImageView, logoUrl: String?) {
        if (logoUrl.isNullOrBlank()) return
        imageView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            imageView.background = loader.loadAsDrawable(imageView.context, logoUrl)
        }
    }
}
