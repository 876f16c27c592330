/*
 * Shows a URL taken from the launching Intent in a WebView with JavaScript and DOM storage
 * enabled, and hands mail, WhatsApp and deep links to other apps through IntentLauncher instead of
 * loading them. onCreate stops and finishes when the URL is missing or blank. Otherwise it marks
 * the source notification as seen, sets up the toolbar and WebView clients, loads the URL and
 * records an analytics event tagged with its source. The isDeepLinkHandled flag is shared by
 * shouldOverrideUrlLoading and onPageFinished, so onPageFinished skips a deep link the previous
 * call already opened. The companion builds the Intent with the url and title extras.
 */
package cl.lorviria.panicbuttonandroid.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import cl.lorviria.panicbuttonandroid.app.R
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.modules.webview.presentation.WebViewAnalytics
import app.notifications2.NotificationsRepository
import app.ui.binding.WebViewBinding
import app.ui.util.IntentLauncher
import analytics.Analytics
import result.Result
import timber.log.Timber

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebViewBinding
    private val notificationsRepository by lazy {
        NotificationsRepository()
    }
    private val webViewAnalytics by lazy {
        WebViewAnalytics(Analytics)
    }
    private val intentUtils = IntentLauncher()
    var title: String? = null

    // Set once a deep link has been opened, so the same link is not opened again
    private var isDeepLinkHandled = false

    /**
     * Returns true whether or not a mail app could be opened, so the WebView never loads the mail
     * URL itself. A failure is only logged, and the current page is reloaded in both cases.
     */
    private fun handleEmailUrl(url: String, view: WebView?): Boolean {
        val emailChooserTitle = getString(R.string.send_email_using)
        val result = intentUtils.openMail(this, url, emailChooserTitle)

        when (result) {
            is Result.Success -> Timber.d("Email url handled succesfully | {$url}")
            is Result.Failure -> Timber.e(result.throwable)
        }
        view?.reload()
        return true
    }

    /**
     * Returns true only when the URL is a deep link and openLink succeeds. A failed open is logged
     * and leaves the flag false, so a later call can try again. A false return lets the WebView
     * load the URL itself.
     */
    private fun handleIfIsDeepLink(url: String?): Boolean {
        if (!isDeepLinkHandled && with(intentUtils) { url.isDeepLink() }) {
            val result = intentUtils.openLink(this, url)
            isDeepLinkHandled = when (result) {
                is Result.Success -> {
                    Timber.d("Deep link handled successfully {$url}")
                    true
                }
                is Result.Failure -> {
                    Timber.e(result.throwable)
                    false
                }
            }
            return isDeepLinkHandled
        }
        // Any call that opens nothing clears the flag, so the onPageFinished that follows a link
        // just opened from shouldOverrideUrlLoading doesn't open it again.
        isDeepLinkHandled = false
        return false
    }

    /**
     * Always returns true, so the WebView never loads a WhatsApp URL. A failure shows a toast
     * saying no app can handle it, and nothing is logged.
     */
    private fun handleWhatsAppUrl(url: String): Boolean {
        val result = intentUtils.openWhatsApp(this, url)

        when (result) {
            is Result.Success -> Timber.d("WhatsApp url handled successfully | {$url}")
            is Result.Failure -> {
                Toast.makeText(this, R.string.no_whatsapp_to_handle_intent, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        return true
    }

    /**
     * Only the presence of the key counts, not its value. A null bundle gives false.
     */
    private fun hasNavigatedFromNotification(bundle: Bundle?) =
        bundle != null && bundle.containsKey("fromNotification")

    /**
     * Must run after onCreate assigns title. Because onCreate gives title a fallback, the app_name
     * branch runs only if title is still null here.
     */
    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        if (title != null) {
            supportActionBar?.title = title
        } else {
            supportActionBar?.setTitle(R.string.app_name)
        }
        // The up arrow this shows is handled by onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun markNotificationAsSeenIfCorresponding() {
        val bundle = intent.extras ?: return
        if (!hasNavigatedFromNotification(bundle)) return
        // A missing key yields the empty default, which skips the repository call.
        val notificationUuid = bundle.getString("notification_uuid", "")
        if (notificationUuid.isNotEmpty()) {
            notificationsRepository.markUuidAsSeen(notificationUuid)
        }
    }

    private fun setupWebView() {
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                // The bar hides only at exactly 100. Any lower value, such as 10 at the start of
                // the next navigation, shows it again.
                binding.progressBar.visibility = when (progress) {
                    100 -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The return value is ignored. A page that finishes at a deep-link URL is opened
                // externally here unless the previous call already opened one.
                handleIfIsDeepLink(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return when {
                    // Mail is checked before WhatsApp, so a URL that matches both goes to the mail
                    // handler.
                    with(intentUtils) { url.isMailLink() } -> handleEmailUrl(requireNotNull(url), view)
                    with(intentUtils) { url.isWhatsAppLink() } -> handleWhatsAppUrl(requireNotNull(url))
                    else -> {
                        // Each navigation is new: a link opened earlier doesn't stop this one, so
                        // a deep link is never left to the WebView to load.
                        isDeepLinkHandled = false
                        handleIfIsDeepLink(url)
                    }
                }
            }
        }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }

    private fun trackReportImpactEvent(url: String) {
        // PUSH_NOTIFICATION is chosen only when the extras contain the fromNotification key.
        val source = when (hasNavigatedFromNotification(intent.extras)) {
            true -> WebViewAnalytics.Source.PUSH_NOTIFICATION
            false -> WebViewAnalytics.Source.OTHER
        }
        webViewAnalytics.trackReportImpact(url, source)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(EXTRA_URL)
        // The early return is needed because finish() does not stop onCreate. Without it, the
        // toolbar and WebView would be set up and a null or blank URL loaded.
        if (url.isNullOrBlank()) {
            CrashReporter.logException(IllegalArgumentException("url extra is required"))
            finish()
            return
        }
        title = intent.getStringExtra(EXTRA_TITLE) ?: "ALERTHUB"

        // Order matters: title is assigned before initializeToolbar reads it, and the clients are
        // installed before loadUrl so the first navigation is intercepted.
        markNotificationAsSeenIfCorresponding()
        initializeToolbar()
        setupWebView()

        binding.webView.loadUrl(url)
        trackReportImpactEvent(url)
    }

    /**
     * Every menu item, including the up arrow, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        /**
         * Passing a null title stores null under EXTRA_TITLE, and onCreate then replaces it with
         * its fallback title.
         */
        fun intent(context: Context, url: String, title: String? = ""): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtras(
                    bundleOf(
                        EXTRA_URL to url,
                        EXTRA_TITLE to title
                    )
                )
        }

        /**
         * Lets Java callers write WebViewActivity.launch(...) without going through Companion.
         */
        @JvmStatic
        fun launch(
            context: Context,
            url: String,
            title: String? = ""
        ) {
            context.startActivity(intent(context, url, title))
        }
    }
}
