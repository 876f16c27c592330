/*
 * Resolves string resources, plain or formatted with arguments, through the Context it was built
 * with.
 */
package app.resources

import android.content.Context

class ResourceProvider(
    private val context: Context,
) {

    fun getString(resId: Int): String =
        context.getString(resId)

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String =

        context.getString(resId, *formatArgs)
}
