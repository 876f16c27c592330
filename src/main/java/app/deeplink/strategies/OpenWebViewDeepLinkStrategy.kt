/*
 * Opens a web view for preregistered internal HTTPS links whose path matches the
 * dlink_open_webview string resource. buildTaskResult first resolves the link through the
 * DynamicLinkFetcher. buildWebViewUri then takes the resolved link's "url" query parameter and
 * appends the encrypted auth token and the current language. Any exception, or a null at either
 * step, becomes a FailureTask that carries the original deep link. Otherwise the final URI string
 * goes into a WebViewActivity intent.
 */
package app.deeplink.strategies

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkPathMatcher
import app.deeplinks.DeepLinkTask
import app.deeplinks.DynamicLinkFetcher
import app.deeplinks.MatchCriteria
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.sfcrypt.SafeCryptException
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import infowindow.factory.InfoWindowViewsFactory

class OpenWebViewDeepLinkStrategy(
    private val context: Context,
    private val authStore: AuthenticationStoreAdapter,
    private val getCurrentLanguage: InfoWindowViewsFactory,
    private val deepLinkUtils: DynamicLinkFetcher,
    override val categories: List<DeepLinkCategory> = listOf(
        DeepLinkCategory.PREREGISTERED_INTERNAL_HTTPS
    )
) : DeepLinkCategoryStrategy {


    @Throws(SafeCryptException::class)
    private fun buildWebViewUri(uri: Uri): Uri? {
        val queryParamUrl = uri.getQueryParameter("url")
        return if (queryParamUrl.isNullOrBlank()) {
            null
        } else {
            val encodedToken = authStore.getEncryptedToken(context)
            val currentLanguage = getCurrentLanguage.create()
            Uri.parse(queryParamUrl).buildUpon()
                .appendQueryParameter("encodedToken", encodedToken)
                .appendQueryParameter("lang", currentLanguage.value)
                .build()
        }
    }

    override suspend fun buildTaskResult(deepLinkUri: Uri): DeepLinkTask {
        // The try is an expression: the catch returns early with the exception wrapped, and the
        // trailing elvis turns a null from either the fetcher or buildWebViewUri into a parse
        // failure.
        val uriWithParams = try {
            deepLinkUtils.getDynamicLinkUri(deepLinkUri, context)
                ?.let { buildWebViewUri(it) }
        } catch (e: Exception) {
            return DeepLinkTask.FailureTask(DeepLinkException(e, deepLinkUri))
        } ?: return DeepLinkTask.FailureTask(DeepLinkException("Could not parse given uri", deepLinkUri))

        val intent = WebViewActivity.intent(context, uriWithParams.toString(), null)
        return DeepLinkTask.NavigationTask(DeepLinkAction.IntentAction(intent))
    }

    /**
     * Matching uses START_WITH against the string resource, so a path that only begins with that
     * value is accepted too.
     */
    override fun canHandle(deepLinkUri: Uri): Boolean {
        return DeepLinkPathMatcher.matchPathSegment(
            deepLinkUri,
            R.string.dlink_open_webview,
            MatchCriteria.START_WITH,
            context
        )
    }
}
