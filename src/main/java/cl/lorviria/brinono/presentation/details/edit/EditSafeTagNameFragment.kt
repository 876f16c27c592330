/*
 * Edits a safe tag's name with live validation. Each text change dispatches ChangeTagName, and the
 * ValidatedTagName effects observed from the view model set the input's error and enable or
 * disable the save menu item. Loaded state fills the input. Saving dispatches TryEditName and view
 * model readiness dispatches DiscardEditName, each with the current text.
 */
package cl.lorviria.brinono.presentation.details.edit

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.events.EventObserver
import cl.lorviria.brinono.R
import cl.lorviria.brinono.databinding.FragmentEditSafeTagNameBinding
import cl.lorviria.brinono.presentation.details.SafeTagDetailsState
import viewextensions.addTextChangedListener
import viewextensions.setErrorResource
import viewextensions.setTextWithRequiredIndicator
import timber.log.Timber

class EditSafeTagNameFragment(action: (() -> ViewModelProvider.Factory)? = null) :
    BaseEditSafeTagFragment(R.layout.fragment_edit_safe_tag_name, action) {

    private val binding: FragmentEditSafeTagNameBinding
        get() = requireBinding() as FragmentEditSafeTagNameBinding

    private val nameText: String
        get() = binding.inputName.getText()

    override val toolbar: Toolbar
        get() = binding.toolbar

    override fun observeViewModel() {
        // Calling super first keeps the base class observations. The name effect is observed with
        // the view lifecycle owner, so it stops when the view is destroyed.
        super.observeViewModel()

        viewModel.editNameViewEffect.observe(viewLifecycleOwner, EventObserver(::handleEditNameViewEffect))
    }

    private fun handleEditNameViewEffect(editProviderChange: EditNameEffect) {
        when (editProviderChange) {
            is EditNameEffect.ValidatedTagName -> {
                // Show name input state
                binding.inputName.setErrorResource(
                    editProviderChange.isValid,
                    R.string.edit_safe_tag_name_error,
                )

                // Only the menu item follows validity here. Unlike setSaveEnabled, this leaves the
                // input's enabled state untouched, so the user can keep typing while the name is
                // invalid.
                setSaveEnabled2(editProviderChange.isValid)
            }
        }
    }

    private fun setSaveEnabled2(enabled: Boolean){
        // A null result from findEditMenuItem is logged as an error instead of throwing, and in
        // that case save stays in its previous state.
        findEditMenuItem()?.setEnabled(enabled) ?: run {
            Timber.e("Menu item not found")
        }
    }

    override fun setupViews() {
        super.setupViews()

        // Bind views
        bindTitle()
        // The listener is attached after the base setup runs in super.setupViews.
        bindNameInput()
    }

    private fun bindTitle() {
        binding.nameTitle.setTextWithRequiredIndicator(R.string.edit_safe_tag_name_label)
    }

    private fun bindNameInput() {
        // Each change sends the whole current text, not a diff, so the view model validates the
        // full name every time.
        binding.inputName.addTextChangedListener { enteredName ->
            viewModel.dispatch(EditAction.ChangeTagName(enteredName))
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        with(binding) {
            super.setSaveEnabled(enabled)
            inputName.isEnabled = !enabled
        }
    }

    override fun onViewModelReady() {
        viewModel.dispatch(EditAction.DiscardEditName(nameText))
    }

    override fun showEditablePropertyState(viewState: SafeTagDetailsState.SafeTagLoaded) {
        // Save starts disabled. Within this class it is enabled again only by setSaveEnabled or by
        // a valid ValidatedTagName effect.
        setSaveEnabled(false)
        binding.inputName.setText(viewState.safeTagItem.name)
    }

    override fun trySaveChanges() {
        viewModel.dispatch(EditAction.TryEditName(nameText))
    }

    override fun createBinding(rootView: View): ViewBinding {
        return FragmentEditSafeTagNameBinding.bind(rootView)
    }

    override val toolbarMenuResId: Int
        get() = R.menu.menu_edit_safetag
}
