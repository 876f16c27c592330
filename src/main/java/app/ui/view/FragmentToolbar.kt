package app.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Returns the extras from the host activity intent, or null if not available.
 */
fun Fragment.getActivityExtras(): Bundle? = activity?.intent?.extras

/**
 * Configures a toolbar owned by the current fragment instead of relying on the activity-owned toolbar.
 */
fun Fragment.setUpOwnedToolbar(toolbar: Toolbar, config: FragmentToolbarConfig) {
    toolbar.title = config.title

    config.navigation?.let { navigation ->
        toolbar.setNavigationIcon(navigation.iconResId)
        // Without navigateUp, the icon is shown but no click listener is set here.
        if (navigation.navigateUp) {
            // Does nothing when the host isn't an AppCompatActivity.
            toolbar.setNavigationOnClickListener { (activity as? AppCompatActivity)?.onSupportNavigateUp() }
        }
    }

    config.menu?.let { menu ->
        toolbar.inflateMenu(menu.resId)
        // A null onMenuItemSelected passes a null listener, so menu taps are not handled.
        toolbar.setOnMenuItemClickListener(
            menu.onMenuItemSelected?.let { onSelected ->
                Toolbar.OnMenuItemClickListener { item -> onSelected(item) }
            }
        )
    }
}

/**
 * Configures the activity-owned toolbar for the current fragment.
 */
fun Fragment.setUpToolbar(
    toolbar: Toolbar,
    titleRes: Int?,
    showHomeAsUp: Boolean,
    navigateBackOnClick: Boolean
) {
    // A null titleRes leaves title null, so the current action bar title is kept.
    val title = titleRes?.let { getString(it) }
    (activity as? AppCompatActivity)?.setupToolbarWithTitle(toolbar, title, showHomeAsUp)

    if (navigateBackOnClick) {
        // This is set after setupToolbarWithTitle, so it is the navigation listener the toolbar
        // keeps.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }
}

/**
 * Configures only the activity-owned toolbar title.
 */
fun Fragment.setUpToolbarWithTitle(
    toolbar: Toolbar,
    title: String?,
    showHomeAsUp: Boolean
) {
    (activity as? AppCompatActivity)?.setupToolbarWithTitle(toolbar, title, showHomeAsUp)
}
