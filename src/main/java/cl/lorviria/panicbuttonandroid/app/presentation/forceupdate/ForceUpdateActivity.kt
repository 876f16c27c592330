/*
 * Shows a screen whose description and single button both name an app store chosen at runtime, and
 * pressing the button calls openAppStore.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.forceupdate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.ForceUpdateBinding
import app.util.openAppStore
import app.util.shouldUseHuaweiStore

class ForceUpdateActivity : AppCompatActivity() {
    private lateinit var binding: ForceUpdateBinding

    /**
     * Picks the store label from shouldUseHuaweiStore() and substitutes it into both format
     * strings.
     */
    private fun setAppStoreName() {
        val storeName =
            if (shouldUseHuaweiStore()) "AppGallery" else "Google Play"
        binding.description.text =
            getString(R.string.popover_force_update_body_android, storeName)
        binding.actionButton.text =
            getString(R.string.popover_force_update_button_android, storeName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.actionButton.onClick = {
            openAppStore()
        }
        // Runs after inflation, because binding must be assigned before its views are written.
        setAppStoreName()
    }
}
