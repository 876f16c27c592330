/*
 * Drives the second step of linking a tag: it binds the form view in onViewCreated and shares an
 * activity-scoped view model with the rest of the flow. Typing and button presses go to the view
 * model as LinkEvents. LinkResult state comes back and toggles the button between loading and
 * content, and an error opens a confirm dialog. One-shot effects either fill the form or open tag
 * details and finish the activity. The binding must exist before setup runs, and it is cleared
 * when the view is destroyed.
 */
package cl.lorviria.brinono.presentation.link

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.safeui.buttons.SFButton
import databinding.SafetagFormBinding
import app.dialog2.AlertDialogHelper
import app.events.EventObserver
import app.brinono.navigation.SafeTagDetailsNavigator
import res.ErrorMessageIds
import res.LayoutIds
import app.text2.TextChangeListener
import app.ui.extensions.setBoldSpan
import timber.log.Timber
import app.ui.view.KeyboardUtils
import app.ui.view.setUpToolbar

/**
 * With a null factoryProducer, activityViewModels falls back to the activity's default factory.
 */
class LorlaRixTagStepTwoFragment(factoryProducer: (() -> ViewModelProvider.Factory)? = null) : Fragment(LayoutIds.fragment_link_safe_tag_step_two) {
  private var _binding: SafetagFormBinding? = null
  /**
   * Valid only between onViewCreated and onDestroyView; outside that window requireNotNull throws.
   */
  private val binding get() = requireNotNull(_binding)

  private val viewModel: LorlaRixTagSharedViewModel by activityViewModels(
    factoryProducer = factoryProducer,
  )

  private fun applyContactMessageLink() {
    val contactTagName = getString(ErrorMessageIds.safe_tags_link_tag_label_2)
    // The bold range runs from the first "(" to the first ")" in the label; either index is -1
    // when that character is missing and is passed on unchanged.
    val start = contactTagName.indexOf("(")
    val end = contactTagName.indexOf(")")
    val link = binding.contactMessageTitle
    link.setBoldSpan(contactTagName, start, end)
  }

  private fun handleLinkResult(state: LinkResult) {
    when (state) {
      LinkResult.Loading -> {
        binding.buttonLink.setButtonLoading(true)
        // Loading also hides the keyboard so it does not cover the disabled button.
        KeyboardUtils.hideKeyboard(requireContext(), binding.root)
      }
      is LinkResult.Linked -> binding.buttonLink.setButtonLoading(false)
      is LinkResult.Error -> {
        binding.buttonLink.setButtonLoading(false)
        // The button is re-enabled before the dialog, whose confirm action dispatches Dismiss.
        showCancelDialog()
      }
    }
  }

  private fun handleViewEffect(effect: LinkEffect) {
    when (effect) {
      is LinkEffect.LoadDataForStepTwo -> bindLinkTagData(effect.safeTagData)
      is LinkEffect.NavigateToDetails -> navigateToDetails(effect.navigationArgs)
      else -> Timber.d("Not implemented Effect")
    }
  }

  private fun SFButton.setButtonLoading(loading: Boolean) {
    if (loading) {
      disable()
      showLoading()
    } else {
      enable()
      showContent()
    }
  }

  private fun navigateToDetails(args: SafeTagDetailsNavigationArgs) {
    SafeTagDetailsNavigator
      .start(requireContext(), args)

    // Finishing the host activity means back from the details screen does not return to this flow.
    activity?.finish()
  }

  private fun observeViewEffects() {
    viewModel
      .viewEffect
      .observe(viewLifecycleOwner, EventObserver(::handleViewEffect))
  }

  private fun observeViewState() {
    viewModel
      .tryLinkTagViewState
      .observe(viewLifecycleOwner, ::handleLinkResult)
  }

  private fun bindLinkTagData(data: LorlaRixTagData) {
    binding.apply {
      // A null contact message shows as empty text; the hint shows the user's phone number as
      // given.
      input.setText(data.contactMessage.orEmpty())
      hint.text = data.userPhoneNumber
    }
  }

  private fun setupTextListener() {
    binding.input.addObserver(
      observer = object : TextChangeListener {
        override fun onTextChanged(text: String) {
          viewModel.dispatch(LinkEvent.ChangeContactMessage(text))
        }
      },
    )
  }

  private fun setupLinkClickListener() {
    binding.buttonLink.onClick = {
      viewModel.dispatch(LinkEvent.Dismiss)
    }
  }

  private fun setupToolbar() {
    setUpToolbar(binding.toolbar, titleRes = ErrorMessageIds.link_tag_toolbar_title, showHomeAsUp = true, navigateBackOnClick = true)
  }

  private fun setup() {
    setupToolbar()
    applyContactMessageLink()
    setupTextListener()
    setupLinkClickListener()
    observeViewState()
    observeViewEffects()
    // Discard is dispatched last, after both observers are attached.
    viewModel.dispatch(LinkEvent.Discard)
  }

  private fun showCancelDialog() {
    AlertDialogHelper.createResourceDialog(
      requireContext(),
      positiveAction = ErrorMessageIds.link_tag_dialog_confirm to { viewModel.dispatch(LinkEvent.Dismiss) },
      negativeAction = android.R.string.cancel to { },
      titleResId = ErrorMessageIds.link_tag_dialog_title,
      messageResId = ErrorMessageIds.link_tag_dialog_message,
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment from holding views after its view is gone.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Every setup step reads binding, so it must be assigned first.
    _binding = SafetagFormBinding.bind(view)
    setup()
  }
}
