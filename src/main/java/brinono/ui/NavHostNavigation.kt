package brinono.ui

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * Puts a nav host for the graph [startDestinationId] into the container [containerId] of the
 * activity, and starts the graph's start destination with [args].
 */
fun navigateInNavHost(
    activity: FragmentActivity,
    @IdRes containerId: Int,
    @NavigationRes startDestinationId: Int,
    args: Bundle?
): NavHostFragment {
    val navHost = NavHostFragment.create(startDestinationId, args)
    activity.supportFragmentManager.beginTransaction()
        .replace(containerId, navHost)
        .setPrimaryNavigationFragment(navHost)
        .commitNow()
    return navHost
}
