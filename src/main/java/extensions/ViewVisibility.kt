package extensions

import android.view.View

/**
 * Removes the view from the layout (GONE).
 */
fun hideView(view: View) {
    view.visibility = View.GONE
}

fun showView(view: View) {
    view.visibility = View.VISIBLE
}
