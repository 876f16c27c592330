package extensions

import androidx.fragment.app.Fragment

/**
 * True while the fragment can't navigate: it is detached, or its state is already saved (a
 * fragment transaction then would throw).
 */
fun Fragment.isNavigationBlocked(): Boolean = !isAdded || isStateSaved
