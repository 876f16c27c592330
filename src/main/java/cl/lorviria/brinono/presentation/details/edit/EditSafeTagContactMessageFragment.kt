/*
 * Edits a safe tag's contact message. Loaded state fills the input. The toolbar save action
 * dispatches TryEditContactMessage with the typed text, and view model readiness dispatches
 * DiscardEditContactMessage with it. The base class supplies the toolbar, the menu and the view
 * model, while this subclass provides its binding, its menu resource and the two dispatches.
 */
package cl.lorviria.brinono.presentation.details.edit

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cl.lorviria.brinono.R
import cl.lorviria.brinono.databinding.FragmentEditSafeTagContactMessageBinding
import cl.lorviria.brinono.presentation.details.SafeTagDetailsState

class EditSafeTagContactMessageFragment(action: (() -> ViewModelProvider.Factory)? = null) :
    BaseEditSafeTagFragment(R.layout.fragment_edit_safe_tag_contact_message, action) {

    /**
     * Casts the base binding, which createBinding below builds from this fragment's own layout, so
     * the cast holds for the binding it creates.
     */
    private val binding: FragmentEditSafeTagContactMessageBinding
        get() = requireBinding() as FragmentEditSafeTagContactMessageBinding

    /**
     * Read fresh on every access, so each dispatch carries the input's text at that moment.
     */
    private val messageText: String
        get() = binding.input.getText()

    override val toolbar: Toolbar
        get() = binding.toolbar

    override val toolbarMenuResId: Int
        get() = R.menu.menu_edit_safetag

    override fun setSaveEnabled(enabled: Boolean) {
        with(binding) {
            super.setSaveEnabled(enabled)
            input.isEnabled = !enabled
        }
    }
    override fun onViewModelReady() {
        viewModel.dispatch(EditAction.DiscardEditContactMessage(messageText))
    }

    override fun trySaveChanges() {
        viewModel.dispatch(EditAction.TryEditContactMessage(messageText))
    }

    override fun createBinding(rootView: View): ViewBinding {
        return FragmentEditSafeTagContactMessageBinding.bind(rootView)
    }

    override fun showEditablePropertyState(viewState: SafeTagDetailsState.SafeTagLoaded) {
        setSaveEnabled(false)
        // A null contact message skips setText, so the input keeps whatever text it already held.
        viewState.safeTagItem.contactMessage?.let {
            binding.input.setText(it)
        }
    }
}
