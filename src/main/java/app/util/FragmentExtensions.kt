/*
 * Fragment helpers: a null-safe readiness check that delegates to FragmentUtils, and a
 * share-chooser launch whose failures, including requireContext throwing on a detached fragment,
 * are logged and swallowed.
 */
package app.util

import androidx.fragment.app.Fragment
import app.ui.util.ExternalIntents

fun Fragment?.isFragmentReady(): Boolean {
    return FragmentUtils.isFragmentAttached(this)
}

fun Fragment.shareContent(subject: String?, text: String?, chooserTitle: String?) {
    runCatching {
        val intent = ExternalIntents(requireContext()).createShareChooser(text = text, subject = subject, title = chooserTitle)
        startActivity(intent)
    }.onFailure { throwable ->
        timber.log.Timber.e(throwable)
    }
}
