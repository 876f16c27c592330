/*
 * Layout for the notification modal, themed by a dialog theme wrapped around the given context. It
 * inflates its binding into itself at construction and gives callers the binding through lambdas
 * instead of exposing it.
 */
package veldetor.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import veldetor.binding.NotificationModalBinding
import veldetor.res.DialogThemes

class NotificationModalView(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    ContextThemeWrapper(context, DialogThemes.MODAL_VIEW),
    attrs,
    defStyle,
) {
    private lateinit var binding: NotificationModalBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Passing this as the parent attaches the inflated views as this layout's children.
        binding = NotificationModalBinding.inflate(LayoutInflater.from(context), this)
    }

    fun withBinding(func: (NotificationModalBinding) -> Unit) {
        func(binding)
    }

    fun onViewBindingCreated(func: NotificationModalBinding.() -> Unit) = func(binding)
}
