package app.ui.view

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Utility object for handling soft keyboard visibility.
 * Provides methods to show and hide keyboards.
 */
object KeyboardUtils {

    /**
     * Clears focus from the view if it is currently focused.
     */
    @JvmStatic
    fun View.clearFocusIfNeeded() {
        // Only a view that itself holds focus is cleared. A parent whose child is focused is left
        // alone, because isFocused is false for it.
        if (isFocused) {
            clearFocus()
        }
    }

    /**
     * Hides the soft keyboard for the given [context] and [view].
     */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        // Both arguments may be null, and then nothing happens. Flag 0 hides the keyboard even if
        // it was shown explicitly.
        context?.let { ctx ->
            view?.let { v ->
                (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    /**
     * Requests focus, then asks for the keyboard once the window has focus, because the keyboard
     * request is ignored for a window without focus.
     */
    @JvmStatic
    fun View.requestFocusAndShowKeyboard() {
        requestFocus()
        if (hasWindowFocus()) {
            postShowKeyboard(this)
        } else {
            // Wait for the view tree to have a window focus, then request the IME
            val v = this
            viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        postShowKeyboard(v)
                        // The listener is removed only after focus arrives, so it fires once and
                        // stays registered until then.
                        v.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
        }
    }

    // Posts the keyboard request to the view's queue if the view has focus
    private fun postShowKeyboard(view: View) {
        // If focus moved elsewhere in the meantime, no keyboard is requested.
        if (view.isFocused) {
            // Posting defers the request to the view's message queue, after the current event is
            // handled.
            view.post {
                showSoftInputNow(view)
            }
        }
    }

    private fun showSoftInputNow(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Attempts to show the software keyboard if possible.
     *
     * @param context The context used to obtain system services.
     * @param view The view that should receive keyboard input.
     * If `null`, no action is performed.
     * @return `true` if the keyboard was successfully requested, `false` otherwise.
     */
    @JvmStatic
    fun showKeyboardIfPossible(context: Context?, view: View?): Boolean {
        // Early return if either the context or view is null.
        if (context == null || view == null) return false

        // Retrieve the InputMethodManager service. If unavailable, return false.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return false

        // Try to show the soft keyboard for the given view.
        return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
