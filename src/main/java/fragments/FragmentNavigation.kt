package fragments

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.ui.util.NavControllerUtils

/**
 * The result that the screen opened from this one left under [key] when it came back; null when
 * the fragment is not in a navigation graph.
 */
fun <T> getNavigationResult(fragment: Fragment, key: String): LiveData<T>? =
    NavControllerUtils.findNavControllerOrNull(fragment)
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData<T>(key)

/**
 * Runs [onBackPressed] instead of the default back handling while the fragment is alive.
 */
fun handleBackPressed(fragment: Fragment, onBackPressed: () -> Unit) {
    fragment.requireActivity().onBackPressedDispatcher.addCallback(
        fragment,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        }
    )
}

/**
 * Goes up in the navigation graph, or runs [orElse] when there is no graph or nothing to go up to.
 */
fun navigateUpOrElse(fragment: Fragment, orElse: () -> Unit) {
    if (NavControllerUtils.findNavControllerOrNull(fragment)?.navigateUp() != true) {
        orElse()
    }
}
