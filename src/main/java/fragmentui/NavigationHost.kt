package fragmentui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The extras of the intent that started the activity hosting this fragment's navigation graph;
 * the graph's start destination gets no arguments of its own.
 */
fun Fragment.navigationHost(): Bundle? = activity?.intent?.extras
