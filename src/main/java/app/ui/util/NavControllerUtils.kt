/*
 * Extension helpers find a NavController from an activity or fragment and pass values between back
 * stack entries through SavedStateHandle. They also navigate, or pop the back stack and finish the
 * host activity after an optional action when nothing is left. The OrNull lookups map lookup
 * failures to null.
 */
package app.ui.util

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

fun AppCompatActivity.findNavController(@IdRes viewId: Int): NavController {
    val navHostFragment =
        supportFragmentManager.findFragmentById(viewId) as NavHostFragment

    return navHostFragment.navController
}

fun AppCompatActivity.findNavControllerOrNull(@IdRes viewId: Int): NavController? =
    runCatching { findNavController(viewId) }.getOrNull()

fun Fragment.findNavControllerOrNull(view: View? = null): NavController? =
    try {
        findNavControllerFor(view)
    } catch (e: IllegalStateException) {
        null
    }

private fun Fragment.findNavControllerFor(view: View?) =
    view?.let(Navigation::findNavController) ?: NavHostFragment.findNavController(this)

fun <T> Fragment.getSavedStateLiveData(key: String, view: View? = null): LiveData<T>? {
    return findNavControllerOrNull(view)
        ?.currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData<T>(key)
}

fun Fragment.handleNavigateUp() =
    (activity as? AppCompatActivity)?.onSupportNavigateUp() == true

fun Fragment.popOrFinishFragment(action: (() -> Unit)? = null) {
    val navController = findNavControllerOrNull()

    if (navController == null) {
        finishFragmentHost(action)
    } else {
        // popBackStack returns false when nothing could be popped, e.g. at the start destination,
        // and the host activity is then finished.
        if (!navController.popBackStack()) {
            finishFragmentHost(action)
        }
    }
}

fun AppCompatActivity.popOrFinishActivity(
    @IdRes viewId: Int,
    action: (() -> Unit)? = null
): Boolean {
    val navController = runCatching {
        Navigation.findNavController(this, viewId)
    }.getOrNull() ?: return false

    if (!navController.popBackStack()) {
        finishActivity(action)
    }

    return true
}

private fun Fragment.finishFragmentHost(action: (() -> Unit)?) {
    action?.invoke()
    this.activity?.finish()
}

private fun AppCompatActivity.finishActivity(action: (() -> Unit)?) {
    action?.invoke()
    finish()
}

fun AppCompatActivity.createNavHostWithStartDestination(
    @IdRes viewId: Int,
    @IdRes destinationId: Int,
    @IdRes startDestinationId: Int,
    args: Bundle?
): NavHostFragment {
    return navigateToDestination(viewId, destinationId, args).also {
        it.navController.graph.setStartDestination(startDestinationId)
    }
}

fun AppCompatActivity.navigateToDestination(
    @IdRes viewId: Int,
    @IdRes destinationId: Int,
    args: Bundle?
): NavHostFragment {
    return (supportFragmentManager.findFragmentById(viewId) as NavHostFragment).also { fragment ->
        NavHostFragment.findNavController(fragment).navigate(destinationId, args)
    }
}

fun <T> Fragment.setSavedStateValue(
    key: String,
    value: T,
    remove: Boolean = false,
    view: View? = null
): Boolean {
    // The value goes to the previous entry's handle, the screen below, which can read it through
    // getSavedStateLiveData on its own current entry. It returns false when there is no controller
    // or no previous entry.
    return findNavControllerOrNull(view)
        ?.previousBackStackEntry
        ?.savedStateHandle
        ?.run {
            set(key, value)

            // With remove set, the key is deleted right after being set, so it does not stay in
            // that entry's saved state.
            if (remove) {
                remove<T>(key)
            }

            true
        }
        ?: false
}

object NavControllerUtils {

    fun findNavControllerOrNull(fragment: Fragment): NavController? = fragment.findNavControllerOrNull()

    /**
     * Inflates graphId into the nav host, starting at destinationFragmentId with args.
     */
    fun createNavHostWithStartDestination(
        activity: AppCompatActivity,
        @IdRes navHostFragmentId: Int,
        graphId: Int,
        @IdRes destinationFragmentId: Int,
        args: Bundle?
    ): NavHostFragment {
        val navHostFragment = activity.supportFragmentManager.findFragmentById(navHostFragmentId) as NavHostFragment
        val navController = navHostFragment.navController
        // Unlike the extension of the same name, this inflates graphId anew and sets it with args
        // as start arguments. It replaces the graph the host already had.
        val graph = navController.navInflater.inflate(graphId)
        graph.setStartDestination(destinationFragmentId)
        navController.setGraph(graph, args)
        return navHostFragment
    }
}
