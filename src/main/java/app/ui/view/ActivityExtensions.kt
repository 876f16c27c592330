package app.ui.view

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Example:
 * ```
 * val binding = inflateBinding(MainActivityBinding::inflate)
 * ```
 */
fun <B : androidx.viewbinding.ViewBinding> AppCompatActivity.inflateBinding(inflate: (LayoutInflater) -> B): B {
    // Inflating here and passing binding.root to setContentView keeps the returned binding
    // pointing at the views actually on screen.
    val binding = inflate(layoutInflater)
    setContentView(binding.root)
    return binding
}

/**
 * Sets up the toolbar with a title resource and optional back button.
 */
fun AppCompatActivity.setupToolbarWithTitleRes(
    toolbar: Toolbar,
    titleRes: Int,
    showHomeAsUp: Boolean
) {
    setupToolbarWithTitle(toolbar, getString(titleRes), showHomeAsUp)
}

/**
 * Sets the support action bar to the provided toolbar and applies an optional title.
 */
fun AppCompatActivity.setupToolbarWithTitle(
    toolbar: Toolbar,
    title: String? = null,
    showHomeAsUp: Boolean = false
) {
    // The toolbar must become the support action bar before supportActionBar is read below; it is
    // still null-checked.
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    // A null title skips the call, so any title already set stays.
    title?.let { supportActionBar?.setTitle(it) }
}
