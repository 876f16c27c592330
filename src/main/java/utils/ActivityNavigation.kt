package utils

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.findNavControllerOrNull

/**
 * Navigates up in the nav host with the given id; false when there is no such host or nothing
 * to pop.
 */
fun AppCompatActivity.navigateUp(@IdRes navHostId: Int): Boolean =
    findNavControllerOrNull(navHostId)?.navigateUp() ?: false
