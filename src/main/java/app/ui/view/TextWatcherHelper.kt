/*
 * Attaches TextWatchers to an EditText that report its text as a String, either after every edit
 * or only once typing has paused for a given delay. The debounced variant uses two watchers that
 * share one main-thread Handler and one pending Runnable. The first watcher cancels the pending
 * callback in onTextChanged, and the second posts a fresh one in afterTextChanged, which the
 * framework calls after onTextChanged for each edit.
 */
package app.ui.view

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object TextWatcherHelper {
    /**
     * Simple variant invoking [onAfterTextChanged] after each text change.
     */
    @JvmStatic
    fun EditText.addAfterTextChangedListener(
        onAfterTextChanged: (String) -> Unit,
    ) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable skips the callback.
                s?.toString()?.let(onAfterTextChanged)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
        })
    }

    /**
     * Variant with debounce, invoking [onAfterTextChanged] after [debounceMillis] ms
     * since the last user input.
     */
    fun EditText.addDebouncedTextWatcher(
        debounceMillis: Long,
        onAfterTextChanged: (String) -> Unit
    ) {
        val handler = Handler(Looper.getMainLooper())
        var runnable: Runnable? = null

        // Cancels the pending callback on every change
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                runnable?.let { handler.removeCallbacks(it) }
            }
            override fun afterTextChanged(editable: Editable?) {}
        })

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Each edit replaces runnable, so the next change cancels only the most recent
                // post. For example, with a delay of 300 ms and keystrokes 100 ms apart, each
                // keystroke removes the previous post, and the callback fires 300 ms after the
                // last one.
                runnable = Runnable {
                    onAfterTextChanged(editable.toString())
                }
                runnable?.let {
                    handler.postDelayed(it, debounceMillis)
                }
            }
        })
    }
}
