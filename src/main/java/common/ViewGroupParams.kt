package common

import android.view.ViewGroup

/**
 * Gives a view built in code wrap-content layout params. A view inflated from XML gets its
 * params from the parent after the constructor, so these are replaced there.
 */
fun ViewGroup.setupDefaultParams() {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
