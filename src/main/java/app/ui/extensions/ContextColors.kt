/*
 * Resolves a color resource to a color int through ContextCompat, from a Context or a Fragment.
 * The Fragment form uses requireContext, so it throws when the fragment is not attached.
 */
package app.ui.extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

@ColorInt
fun Context.getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

@ColorInt
fun Fragment.getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(requireContext(), colorRes)
}
