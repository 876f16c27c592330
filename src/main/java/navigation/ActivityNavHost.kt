package navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * Sets the graph [graphId] on the nav host fragment [navHostId] of this activity; its start
 * destination opens with [args] as its arguments.
 */
fun AppCompatActivity.navigateToDestination(
    @IdRes navHostId: Int,
    @NavigationRes graphId: Int,
    args: Bundle?
): NavHostFragment =
    (supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).also { host ->
        host.navController.setGraph(graphId, args)
    }
