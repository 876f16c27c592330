/*
 * A fragment counts as attached only if it is non-null, has a context, is added and is not
 * detached.
 */
package app.util

import androidx.fragment.app.Fragment

object FragmentUtils {
    @JvmStatic
    fun isFragmentAttached(fragment: Fragment?): Boolean {
        return fragment != null && fragment.context != null && fragment.isAdded && !fragment.isDetached
    }
}
