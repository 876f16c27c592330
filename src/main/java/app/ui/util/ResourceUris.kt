/*
 * Builds android.resource URIs that address a resource id inside a package, taking the package
 * from a Context or from a string.
 */
package app.ui.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

object ResourceUris {

    fun getResourceUri(context: Context, resId: Int): Uri {
        val packageName = context.packageName
        return buildResourceUri(packageName, resId)
    }

    fun buildResourceUri(packageName: String, resId: Int): Uri {
        return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .appendPath(resId.toString())
            .build()
    }

    fun getResourceUriOrNull(context: Context, resId: Int): Uri? {
        return runCatching { getResourceUri(context, resId) }.getOrNull()
    }
}
