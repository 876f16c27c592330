/*
 * Shows one profile photo on its own screen. The image address comes from the EXTRA_COVER string
 * extra of the launching intent. When that extra is missing, the bundled placeholder drawable is
 * shown instead.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.infrastructure.providers.media.extensions.load
import app.ui.binding.FullscreenAvatarBinding

class FullscreenAvatarActivity : AppCompatActivity() {
    private lateinit var binding: FullscreenAvatarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullscreenAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The safe calls make a missing intent, missing extras or missing key all give null, so
        // each of these cases lands in the placeholder branch below.
        val cover = intent?.extras?.getString(EXTRA_COVER)
        if (cover != null) {
            // The placeholder also covers the time while loading. The error callback does nothing,
            // so a failed load leaves no message.
            binding.photo.load(cover, placeholderResId = R.drawable.profile_photo_placeholder, onError = {})
        } else {
            binding.photo.setImageResource(R.drawable.profile_photo_placeholder)
        }
    }

    companion object {
        const val EXTRA_COVER = "extra_cover"
    }
}
