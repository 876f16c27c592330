package navigation

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.util.NavControllerUtils

/**
 * Runs [onBackPressed] instead of the default back handling while the fragment is alive.
 */
fun Fragment.addOnBackPressedCallback(onBackPressed: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        }
    )
}

/**
 * Goes back to the previous screen of the graph; with no graph, or nothing left in it, [onError]
 * runs and the host activity finishes.
 */
fun Fragment.navigateUpOrFinish(onError: () -> Unit) {
    val navController = NavControllerUtils.findNavControllerOrNull(this)
    if (navController?.navigateUp() != true) {
        onError()
        activity?.finish()
    }
}

/**
 * Leaves [value] under [key] for the screen below this one in the back stack.
 */
fun <T> Fragment.setBackStackResult(key: String, value: T) {
    NavControllerUtils.findNavControllerOrNull(this)
        ?.previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}
