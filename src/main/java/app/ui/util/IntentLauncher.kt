/*
 * Builds Android intents for deep links, mail, WhatsApp, plain view links and the app settings
 * page, and returns each as a Result instead of throwing. The scheme checks isDeepLink, isMailLink
 * and isWhatsAppLink gate the builders. The open methods call a builder, start the activity only
 * when it succeeded, and turn ActivityNotFoundException into a Failure. Only openLink retries,
 * with a plain ACTION_VIEW intent, when no activity handles the parsed intent.
 */
package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.provider.Settings
import result.Result
import result.resultOf

class IntentLauncher {

    private fun String?.startsWithPrefix(prefix: String) = this?.startsWith(prefix) ?: false

    fun parseIntentUri(link: String?): Result<Intent> {
        return when {
            link == null -> Result.Failure(IllegalArgumentException("link"))
            !link.isDeepLink() -> Result.Failure(IllegalArgumentException("Invalid scheme"))
            else -> try {
                Result.Success(Intent.parseUri(link, Intent.URI_INTENT_SCHEME).apply {
                    // The parsed intent is limited to browsable targets, and its explicit
                    // component and selector are cleared. Resolution then goes by action, data and
                    // categories, not by a class the link names.
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                })
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    fun createMailIntent(mailTo: MailTo) =
        buildMailIntent(
            address = mailTo.to,
            subject = mailTo.subject,
            body = mailTo.body
        )

    fun buildMailIntent(address: String, subject: String?, body: String?): Intent {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
        }

        // Subject and body are URI-encoded, and a null one becomes empty, e.g. subject "Hi there"
        // gives ?subject=Hi%20there&body=. The address is appended without encoding.
        val uriText = "mailto:" + address +
            "?subject=" + Uri.encode(subject ?: "") +
            "&body=" + Uri.encode(body ?: "")
        val uri = Uri.parse(uriText)

        return intent.apply {
            data = uri
        }
    }

    fun createMailChooser(url: String, title: String): Result<Intent> {
        return when {
            !url.isMailLink() -> Result.Failure(IllegalArgumentException("Invalid scheme"))
            else -> try {
                // MailTo.parse can throw on malformed input; that error, or one from the chooser,
                // is returned as a Failure.
                val mailTo = MailTo.parse(url)
                val mailIntent = createMailIntent(mailTo)
                Result.Success(Intent.createChooser(mailIntent, title))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    fun createViewIntent(url: String): Result<Intent> {
        // There is no scheme check here, so any string becomes an ACTION_VIEW intent, and an error
        // is converted by resultOf.
        return runCatching {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
            }.resultOf()
    }

    fun createWhatsAppIntent(url: String): Result<Intent> {
        return when {
            !url.isWhatsAppLink() -> Result.Failure(IllegalArgumentException("Invalid scheme"))
            else -> try {
                Result.Success(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                )
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    fun String?.isMailLink() = startsWithPrefix("mailto:")

    /**
     *  Deep links arrive either in intent format (intent://...)
     *  or with the app's custom scheme.
     *
     * @return boolean True if the link starts with one of the deep link prefixes, else false.
     */
    fun String?.isDeepLink(): Boolean =
        startsWithPrefix("intent://") || startsWithPrefix("lorviria://")

    fun String?.isWhatsAppLink() = startsWithPrefix("whatsapp:")

    fun openAppSettings(context: Context): Result<Unit> {
        return runCatching {
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                )
            }.resultOf()
    }

    fun openLink(activity: Activity, link: String?): Result<Intent> {
        // A parse failure is returned as is, without starting anything.
        var result = parseIntentUri(link)

        try {
            if (result is Result.Success) {
                activity.startActivity(result.value)
            }
        } catch (e: ActivityNotFoundException) {
            // Fall back to a plain view intent for the link
            result = try {
                // link is non-null here, because only a non-null link can yield a Success that
                // reaches startActivity. If the fallback also finds no handler, the result becomes
                // a Failure.
                Result.Success(Intent(Intent.ACTION_VIEW, Uri.parse(link)).also { activity.startActivity(it) })
            } catch (e: ActivityNotFoundException) {
                Result.Failure(e)
            }
        }

        return result
    }

    fun openMail(activity: Activity, url: String, title: String): Result<Intent> {
        var result = createMailChooser(url, title)

        try {
            if (result is Result.Success) {
                activity.startActivity(result.value)
            }
        } catch (e: ActivityNotFoundException) {
            // The built intent is replaced by the failure, so callers can tell that nothing was
            // started.
            result = Result.Failure(e)
        }

        return result
    }

    fun openWhatsApp(activity: Activity, url: String): Result<Intent> {
        var result = createWhatsAppIntent(url)

        try {
            if (result is Result.Success) {
                activity.startActivity(result.value)
            }
        } catch (e: ActivityNotFoundException) {
            result = Result.Failure(e)
        }

        return result
    }

    companion object
}
