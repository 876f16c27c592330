/*
 * Builds intents for other apps and system screens, and the launching methods start them and
 * report the outcome as a Result. Builder helpers return Result.Success, or Result.Failure for an
 * exception thrown while building. startOrFallback then starts the intent and sends an
 * ActivityNotFoundException to the Play Store page of a given package. startActivityFromResult
 * starts it with no fallback. isAppAvailable launches nothing: it checks the target package,
 * builds a sample intent and asks the package manager whether anything resolves it.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.ACTION_SENDTO
import android.content.Intent.ACTION_VIEW
import android.content.Intent.EXTRA_EMAIL
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.net.Uri.fromParts
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.net.toUri
import app.ui.util.ExternalAppTarget.GoogleMapsTarget.MapsLink
import result.Result

/**
 * A utility class for creating and managing intents to open external apps.
 *
 * The class uses the [ExternalAppTarget] types to encapsulate
 * the target app’s metadata (e.g., package name, class name, activity). It can
 * either start the activity directly or fall back to the Play Store if the app
 * isn’t installed.
 */
class ExternalIntents @JvmOverloads constructor(
    private val context: Context,
    private val useNewTaskFlag: Boolean = true
) {

    companion object {
        private const val MARKET_URL = "market://details?id="
    }

    /**
     * Starts the intent or falls back to the Play Store.
     */
    private fun startOrFallback(
        context: Context,
        result: Result<Intent>,
        packageName: String
    ): Result<Intent> =
        when (result) {
            is Result.Success -> {
                // A pinned package that nothing handles throws ActivityNotFoundException here,
                // which leads to the Play Store page for packageName. Any other exception becomes
                // a Failure, and a Failure input is returned without launching anything.
                try {
                    addNewTaskFlag(result.value)
                    context.startActivity(result.value)
                    result
                } catch (e: ActivityNotFoundException) {
                    startPlayStore(context, packageName)
                } catch (e: Exception) {
                    Result.Failure(e)
                }
            }

            is Result.Failure -> result
        }

    private fun addNewTaskFlag(intent: Intent) {
        if (!useNewTaskFlag) {
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Names one exact component, so canResolve in isAppAvailable is true only if that activity
     * exists.
     */
    private fun createClassIntent(packageName: String, className: String): Intent {
        return Intent(ACTION_VIEW).apply {
            setClassName(packageName, className)
        }
    }

    private fun createAppSettingsIntent(context: Context): Intent {
        return Intent().apply {
            action = ACTION_APPLICATION_DETAILS_SETTINGS
            // fromParts yields a URI such as "package:com.example", naming the running app, so its
            // details screen opens.
            data = fromParts("package", context.packageName, null)
            addFlags(FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun buildAppSettingsResult(context: Context): Result<Intent> {
        return try {
            val intent = createAppSettingsIntent(context)
            Result.Success(intent)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * isAppAvailable passes all nulls, giving a bare mailto intent whose resolution shows whether
     * any email app exists.
     */
    private fun buildEmailResult(address: String?, subject: String?, text: String?): Result<Intent> {
        return try {
            val intent = createEmailIntent(address, subject, text)
            Result.Success(intent)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
    }

    fun createEmailIntent(address: String?, subject: String?, text: String?): Intent {
        return Intent(ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI limits handlers to email apps. Each extra is added
            // only when non-null, and EXTRA_EMAIL takes the address as a one-element array.
            data = "mailto:".toUri()

            if (address != null) {
                putExtra(EXTRA_EMAIL, arrayOf(address))
            }
            if (subject != null) {
                putExtra(EXTRA_SUBJECT, subject)
            }
            if (text != null) {
                putExtra(EXTRA_TEXT, text)
            }
        }
    }

    /**
     * The URL comes from the given MapsLink. Pinning the GoogleMapsTarget package makes the start
     * fail when that package is absent, instead of opening another app.
     */
    private fun buildMapsResult(mapsLink: MapsLink): Result<Intent> {
        try {
            val mapsLinkUrl = mapsLink.url
            val intent = Intent(ACTION_VIEW, mapsLinkUrl.toUri()).apply {
                setPackage(ExternalAppTarget.GoogleMapsTarget().packageName)
            }
            return Result.Success(intent)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    fun createDialIntent(phone: String): Intent {
        // This trim strips leading and trailing spaces and control characters but keeps inner
        // ones, so "  555 123  " becomes "tel:555 123". ACTION_DIAL only fills in the dialer and
        // places no call.
        val dialable = "tel:${phone.trim { it <= ' ' }}"
        return Intent(Intent.ACTION_DIAL).apply {
            data = dialable.toUri()
        }
    }

    /**
     * Nothing here can fail, so isAppAvailable's answer for this target comes from canResolve
     * alone.
     */
    private fun buildPrimaryAppResult(): Result<Intent> {
        val target = ExternalAppTarget.SkypeTarget()
        val intent = createClassIntent(target.packageName, target.startActivity)

        return Result.Success(intent)
    }

    private fun buildSecondaryAppResult(): Result.Success<Intent> {
        val target = ExternalAppTarget.TelegramTarget()
        val intent = createClassIntent(target.packageName, target.startActivity)
        return Result.Success(intent)
    }

    private fun buildWazeResult(latitude: Double, longitude: Double, navigate: Boolean = true): Result<Intent> {
        val latitude = latitude.toString()
        val longitude = longitude.toString()
        val navigate = if (navigate) "yes" else "no"
        val url = "waze://?ll=$latitude,$longitude&navigate=$navigate"
        return try {
            val intent = Intent(ACTION_VIEW, url.toUri())
            Result.Success(intent)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
    }

    private fun buildShareTextResult(message: String): Result<Intent> {
        val intent = createShareTextIntent(message)
        return Result.Success(intent)
    }

    private fun buildPlayStoreIntent(packageName: String): Intent {
        val uri = "$MARKET_URL$packageName".toUri()
        return Intent(ACTION_VIEW, uri)
    }

    private fun isPackageNotInstalled(packageName: String): Boolean = !isPackageEnabled(packageName)

    /**
     * True only when the package is installed and its ApplicationInfo is enabled. getPackageInfo
     * throws for an unknown package, and that or any other exception yields false.
     */
    private fun isPackageEnabled(packageName: String): Boolean {
        try {
            // Make sure the package is installed
            context.packageManager.getPackageInfo(packageName, 0)

            // Make sure the package is enabled
            val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
            return applicationInfo.enabled
        } catch (e: Exception) {
            e.printStackTrace()
            return false // Return false if any exceptions occur
        }
    }

    /**
     * resolveActivity returns null when no installed activity matches, so this tests the intent
     * without starting it.
     */
    private fun canResolve(intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * Gives Failure when no store app handles the market link, because startActivity then throws.
     */
    private fun startPlayStore(context: Context, packageName: String): Result<Intent> {
        try {
            val intent = buildPlayStoreIntent(packageName)
            addNewTaskFlag(intent)
            context.startActivity(intent)
            return Result.Success(intent)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    /**
     * Every exception, ActivityNotFoundException included, becomes a Failure here, since there is
     * no Play Store fallback.
     */
    private fun startActivityFromResult(context: Context, result: Result<Intent>): Result<Intent> {
        return when (result) {
            is Result.Success -> {
                try {
                    addNewTaskFlag(result.value)
                    context.startActivity(result.value)
                    result
                } catch (e: Exception) {
                    Result.Failure(e)
                }
            }

            is Result.Failure -> result
        }
    }

    /**
     * Uses the passed context rather than the constructor's. Any start failure becomes a Failure.
     */
    fun callPhone(context: Context, phone: String): Result<Intent> {
        val intent = createDialIntent(phone)
        return try {
            addNewTaskFlag(intent)
            context.startActivity(intent)
            Result.Success(intent)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * A Failure from createSmsIntent, such as for an empty phone, is returned unlaunched. A
     * missing handler leads to the WhatsAppTarget package's Play Store page.
     */
    fun sendSms(context: Context, phone: String): Result<Intent> {
        val result = createSmsIntent(phone)
        return startOrFallback(context, result, ExternalAppTarget.WhatsAppTarget().packageName)
    }

    fun sendWhatsAppMessage(context: Context, phone: String, message: String): Result<Intent> {
        if (phone.isEmpty()) {
            return Result.Failure(IllegalArgumentException("phone"))
        }

        val normalizedPhone = phone.replace(" ", "")
        val encodedMessage = Uri.encode(message).orEmpty()

        val url = "https://wa.me/$normalizedPhone?text=$encodedMessage"

        // Pinning the package lets startOrFallback catch a missing app and open the Play Store
        // page for that same package.
        val intent = Intent(ACTION_VIEW, url.toUri()).apply {
            setPackage(ExternalAppTarget.WhatsAppTarget().packageName)
        }
        val result = Result.Success(intent)

        return startOrFallback(context, result, ExternalAppTarget.WhatsAppTarget().packageName)
    }

    /**
     * @param message WhatsApp message
     */
    fun createShareTextIntent(message: String): Intent {
        return Intent(ACTION_SEND).apply {
            setPackage(ExternalAppTarget.WhatsAppTarget().packageName)
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
    }

    /**
     * Returns Failure for an empty phone or if building the smsto URI throws. Otherwise it returns
     * an ACTION_SENDTO intent with spaces stripped, pinned to the WhatsAppTarget package.
     */
    fun createSmsIntent(phone: String): Result<Intent> {
        if (phone.isEmpty()) {
            return Result.Failure(IllegalArgumentException("phone"))
        }
        val normalizedPhone = phone.replace(" ", "")
        val smsUri = try {
            "smsto:$normalizedPhone".toUri()
        } catch (e: Exception) {
            return Result.Failure(e)
        }

        return Result.Success(
            Intent(ACTION_SENDTO, smsUri).apply {
                setPackage(ExternalAppTarget.WhatsAppTarget().packageName)
            }
        )
    }

    /**
     * Only non-null extras are set on the inner plain-text intent, and title goes into its
     * EXTRA_TITLE. The chooser itself gets no title.
     */
    fun createShareChooser(text: String?, subject: String?, title: String? = null): Intent {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND

            if (title != null) {
                putExtra(Intent.EXTRA_TITLE, title)
            }

            if (text != null) {
                putExtra(Intent.EXTRA_TEXT, text)
            }

            if (subject != null) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }

            type = "text/plain"
        }

        return Intent.createChooser(intent, null)
    }

    /**
     * For package-based targets, returns false unless the package is installed and enabled, then
     * reports whether a sample intent resolves. SystemTarget and ChooserTarget skip the package
     * check and test an email intent and this app's settings screen. A Failure while building also
     * gives false.
     */
    fun isAppAvailable(app: ExternalAppTarget): Boolean {
        val result = when (app) {
            is ExternalAppTarget.WhatsAppTarget -> {
                if (isPackageNotInstalled(app.packageName)) {
                    return false
                }
                buildShareTextResult("")
            }

            is ExternalAppTarget.TelegramTarget -> {
                if (isPackageNotInstalled(app.packageName)) {
                    return false
                }
                buildSecondaryAppResult()
            }

            is ExternalAppTarget.SkypeTarget -> {
                if (isPackageNotInstalled(app.packageName)) {
                    return false
                }
                buildPrimaryAppResult()
            }

            ExternalAppTarget.SystemTarget -> {
                buildEmailResult(null, null, null)
            }

            is ExternalAppTarget.WazeTarget -> {
                if (isPackageNotInstalled(app.packageName)) {
                    return false
                }
                // The zero coordinates only produce a resolvable sample; nothing is launched.
                buildWazeResult(0.0, 0.0)
            }

            is ExternalAppTarget.GoogleMapsTarget -> {
                if (isPackageNotInstalled(app.packageName)) {
                    return false
                }
                buildMapsResult(ExternalAppTarget.GoogleMapsTarget.MapsLink.DefaultGeoLink(0.0, 0.0))
            }

            ExternalAppTarget.ChooserTarget -> {
                buildAppSettingsResult(context)
            }
        }

        return when (result) {
            is Result.Success -> {
                return canResolve(result.value)
            }

            is Result.Failure -> {
                return false
            }
        }
    }

    /**
     * Starts the system settings screen for the current application.
     *
     * @return [Result] containing:
     * - [Result.Success] wrapping the [Intent] if successfully launched
     * - [Result.Failure] with exception if the intent fails
     */
    fun openAppSettings(): Result<Intent> = startActivityFromResult(
        context = context,
        result = buildAppSettingsResult(context)
    )

    /**
     * Opens Google Maps at the given coordinates.
     *
     * Behavior:
     * - Tries to open the Google Maps app if installed.
     * - Falls back to Google Play if Maps app is not found.
     *
     * @param context Current context.
     * @param latitude Latitude of the location.
     * @param longitude Longitude of the location.
     * @return [Result.Success] if intent started successfully, [Result.Failure] if exception or not found.
     */
    fun openMapsLocation(context: Context, latitude: Double, longitude: Double): Result<Intent> =
        startOrFallback(
            context,
            buildMapsResult(
                MapsLink.NavigationLink(latitude, longitude)
            ),
            ExternalAppTarget.GoogleMapsTarget().packageName
        )
}
