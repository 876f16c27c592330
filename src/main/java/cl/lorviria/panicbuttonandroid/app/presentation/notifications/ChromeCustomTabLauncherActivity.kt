package cl.lorviria.panicbuttonandroid.app.presentation.notifications

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import app.ui.binding.ChromeCustomTabLauncherBinding
import browser.BrowserTabConfig
import browser.CustomTabLauncher

/**
 * Shown only to open a Custom Tab for the "url" extra and then close at once; with no extras or no
 * url it just closes.
 */
class ChromeCustomTabLauncherActivity : AppCompatActivity() {
    private lateinit var binding: ChromeCustomTabLauncherBinding
    private val defaultBrowserTabConfig =
        BrowserTabConfig(toolbarColorId = R.color.colorPrimary)

    private fun tryNavigate() {
        intent.extras?.let { bundle ->
            val extraUrl = bundle.getString("url")
            extraUrl?.let { url ->
                runCatching {
                    // Any failure while building or opening the tab is swallowed, so the activity
                    // still reaches finish().
                    val chromeCustomTabLauncher = CustomTabLauncher(this, defaultBrowserTabConfig)
                    chromeCustomTabLauncher.open(url)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChromeCustomTabLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tryNavigate()
        finish()
    }
}
