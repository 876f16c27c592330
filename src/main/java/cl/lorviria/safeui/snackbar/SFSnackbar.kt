/*
 * A custom FrameLayout view that inflates a header card layout and fills its subtitle and action
 * views from XML attributes or setters. It reads the message, action text and duration from the
 * SFSnackbar styleable when built. show makes it visible and, unless duration is 99, posts a
 * delayed hide. dismiss and any action click hide it again.
 */
package cl.lorviria.safeui.snackbar

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import safeui.R
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.binding2.HeaderCardBinding

class SFSnackbar @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: HeaderCardBinding

    private lateinit var message: String
    private lateinit var actionText: String
    private var action: (() -> Unit)? = null
    /**
     * Holds seconds, not the raw attribute: readAttributes overwrites it with the mapped value,
     * and show multiplies it by 1000. Assigning 99 disables the automatic hide.
     */
    var duration: Int = 1

    /**
     * The order matters: bindViews reads the lateinit message and actionText, which only
     * readAttributes assigns. Running bindViews earlier would throw
     * UninitializedPropertyAccessException.
     */
    init {
        inflateBinding(context)
        readAttributes()
        bindViews()
    }

    private fun inflateBinding(context: Context) {
        binding = HeaderCardBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun bindViews() {
        binding.subtitleText.text = message
        updateAction()
    }

    private fun readAttributes() {
        context.obtainStyledAttributes(attrs, R.styleable.SFSnackbar).also {
            @Suppress("ResourceType")
            message = it.getString(R.styleable.SFSnackbar_message).orEmpty()
            @Suppress("ResourceType")
            actionText = it.getString(R.styleable.SFSnackbar_actionText).orEmpty()
            // Maps the duration attribute to seconds; 99 means the snackbar is never dismissed automatically
            duration = when(it.getInt(R.styleable.SFSnackbar_duration, 1)) {
                0 -> 1
                // An attribute of 1, which is also the default when unset, gives 3 seconds, which
                // show turns into 3000 ms.
                1 -> 3
                2 -> 5
                else -> 99
            }
        }.recycle()
    }

    private fun updateAction() {
        // An empty action text hides the action view and clears its listener, so the card shows no
        // button.
        if (actionText.isNotEmpty()) {
            binding.actionTextView.apply {
                text = actionText
                setVisible()
                setOnClickListener { onActionClicked(it) }
            }
        } else {
            binding.actionTextView.apply {
                setGone()
                setOnClickListener(null)
            }
        }
    }

    private fun onActionClicked(view: View) {
        // The card is hidden before the callback runs. If setAction was never called, action is
        // null and the click only hides the card.
        dismiss()
        action?.invoke()
    }

    private fun onCustomActionClicked(action: () -> Unit, view: View) {
        dismiss()
        action.invoke()
    }

    private fun autoDismiss() {
        setGone()
    }

    fun setAction(action: () -> Unit) {
        this.action = action
        // This replaces the listener set by updateAction with one bound to this lambda. It does
        // not make the action view visible; setActionText does that.
        binding.actionTextView.setOnClickListener { onCustomActionClicked(action, it) }
    }

    fun setActionText(text: String) {
        actionText = text
        binding.actionTextView.text = actionText
        // The view is shown even for an empty string, unlike the attribute path in updateAction.
        binding.actionTextView.setVisible()
    }

    fun setMessage(text: String) {
        message = text
        binding.subtitleText.text = message
    }

    fun show() {
        setVisible()
        // If duration is 5, the hide is posted 5000 ms later on the current thread's looper. A
        // value of 99 skips scheduling entirely.
        when(duration) {
            99 -> Unit
            else -> Handler().postDelayed({ autoDismiss() }, (duration * 1000).toLong())
        }
    }

    fun dismiss() {
        setGone()
    }

    companion object {

    }
}
