/*
 * Displays a safe tag's details as a list and forwards every user interaction to an
 * activity-scoped view model as SafeTagDetailsAction values. Data flows one way. The view model's
 * state LiveData drives the loading overlay and, through SafeTagDetailsItemsBuilder, the list
 * contents. Its effects, observed through EventObserver, trigger dialogs, navigation, finishing
 * the activity or refreshing a list section. Results from the edit screens, the avatar chooser and
 * the back button are also turned into actions. The binding and overlay exist only between
 * onViewCreated and onDestroyView, while the avatar chooser lives from onCreate to onDestroy.
 */
package cl.lorviria.brinono.presentation.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.ChooseAvatarController as AvatarChooser
import app.avatar.AvatarFile as AvatarImage
import app.avatar.config
import cl.lorviria.navigation.brinono.EditSafeTagNavigation
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import databinding.FragmentSafeTagDetailsBinding
import app.dialog2.AlertDialogHelper
import app.lorlarix.tag.TagField.TagFieldKey
import app.safetag.AvatarSource
import app.severity.LogLevel as ErrorSeverity
import app.events.EventObserver
import fragments.getNavigationResult
import fragments.handleBackPressed
import fragments.navigateUpOrElse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import links.LinkOpener
import brinono.details.list.DetailsAdapter as SafeTagDetailsListAdapter
import brinono.details.list.ListItem as SafeTagDetailsListItem
import loading.LoadingOverlay
import brinono.R
import timber.log.Timber
import result.Result as ResultOf
import app.ui.view.FragmentToolbarConfig
import app.ui.view.RecyclerDecorations
import app.ui.view.setUpOwnedToolbar

/**
 * When a factory producer is passed, it replaces the default factory built by
 * SafeTagDetailsFactoryProvider from the navigation arguments.
 */
class SafeTagDetailsFragment(
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
) : Fragment(R.layout.fragment_safe_tag_details) {

    /**
     * Non-null only between onViewCreated and onDestroyView, so the fragment does not keep a
     * destroyed view hierarchy.
     */
    private var _binding: FragmentSafeTagDetailsBinding? = null
    /**
     * Set in onCreate and released in onDestroy; the null-safe calls elsewhere make chooser
     * requests do nothing outside that window.
     */
    private var avatarChooser: AvatarChooser? = null

    /**
     * Throws IllegalArgumentException if read while no view exists, for example after
     * onDestroyView.
     */
    private val binding: FragmentSafeTagDetailsBinding get() = requireNotNull(_binding)

    /**
     * Created once per fragment instance, so the same adapter is reused across view recreation;
     * row taps become edit requests and switch changes become notification actions.
     */
    private val listAdapter: SafeTagDetailsListAdapter by lazy {
        SafeTagDetailsListAdapter(
            ::onListItemSelected,
            ::onIsScanNotificationEnabledChanged
        )
    }

    /**
     * The first access attaches the overlay to the current binding's root, so it must first be
     * touched while the view exists. The instance is then reused for the current view's lifetime.
     */
    private var _loadingView: LoadingOverlay? = null
    /**
     * onDestroyView drops the cached overlay, so the next view gets a fresh overlay attached to
     * its own root.
     */
    private val loadingView: LoadingOverlay
        get() = _loadingView ?: LoadingOverlay(requireContext()).apply {
            attach(this@SafeTagDetailsFragment, binding.rootSafeTagDetails)
        }.also { _loadingView = it }

    /**
     * Holds the pending uploaded-avatar fetch, so a newer state can cancel it before it applies an
     * older list.
     */
    private var avatarJob: Job? = null

    private val itemsBuilder: SafeTagDetailsItemsBuilder by lazy {
        SafeTagDetailsItemsBuilder()
    }

    private val navArgs by navArgs<SafeTagDetailsFragmentArgs>()

    /**
     * Owned by the activity, so this instance and its state outlive this fragment and are shared
     * with anything else using the same owner; the nav args reach only the default factory, as
     * default args.
     */
    private val viewModel: SafeTagDetailsViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = factoryProducer ?: {
            SafeTagDetailsFactoryProvider.getFactory(
                requireContext(),
                viewOwner = this,
                defaultArgs = navArgs.toActivityExtras()
            )
        },
    )

    // region [View Setup]

    private fun setup() {
        setupViews()
    }

    /**
     * The RecyclerView is new for each created view, so the divider is added once per view.
     */
    private fun setupListView(context: Context = requireContext()) =
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            with(RecyclerDecorations) {
                addDivider(context)
            }
        }

    private fun setupToolbar() =
        binding.toolbar.apply {
            val titleRes = R.string.safetag_details_title
            val menuRes = R.menu.menu_options_default
            val listener = this@SafeTagDetailsFragment::onMenuItemSelected
            // Binds the title and the default options menu, whose taps reach onMenuItemSelected.
            val params = FragmentToolbarConfig.createConfigWithMenu(requireContext(), titleRes, menuRes, listener)
            setUpOwnedToolbar(this, params)
        }

    private fun setupViews() {
        setupToolbar()
        setupListView()

        // Observers are bound to viewLifecycleOwner, so they are removed with the view and
        // registered again on the next onViewCreated.
        viewModel.safeTagViewState.observe(viewLifecycleOwner, ::handleSafeTagState)
        viewModel.safeTagViewEffect.observe(viewLifecycleOwner, EventObserver(::handleSafeTagEffect))
        // The edit screens report back under this key; if no result holder is returned, nothing is
        // observed.
        getNavigationResult<EditSafeTagNavigation.Args>(
            fragment = this,
            key = "brinono.safetag_edit.args",
        )?.observe(viewLifecycleOwner) { handleNavigationEditResultState(it) }
    }

    private fun showDeleteOptions(context: Context = requireContext()) {
        // Deletion is a two-step flow: the options menu leads to a destructive confirmation, and
        // only that confirmation dispatches the delete.
        SafeTagDetailsDialogs.showOptionsMenu(context) {
            SafeTagDetailsDialogs.showDestructiveConfirmDialog(context, ::requestDeleteSafeTag)
        }
    }

    private fun showErrorDialog(context: Context = requireContext()) =
        AlertDialogHelper.createResourceDialog(
            context,
            titleResId = R.string.dialog_error_title,
            messageResId = R.string.dialog_error_render_message,
            positiveAction = android.R.string.ok to null,
        )

    // endregion

    // region [Event Handling]

    private fun onMenuItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_options_default_delete -> {
                viewModel.dispatch(
                    SafeTagDetailsAction.TryReloadSafeTag
                )
                true
            }
            else -> {
                false
            }
        }

    /**
     * Used both by the destructive confirmation and by the confirmation dialog shown for the
     * NavigateHome effect.
     */
    private fun requestDeleteSafeTag() {
        viewModel.dispatch(
            SafeTagDetailsAction.TryDeleteSafeTag
        )
    }

    private fun navigateUp() {
        // If navigating up fails, an error is only logged and the screen stays.
        navigateUpOrElse(this) {
            // could not navigate up
            Timber.e("Could not find navigation controller or navigated up")
        }
    }

    private fun openNavigationSource(source: SafeTagDetailsNavigationSource, context: Context = requireContext()) {
        // The source's raw value is opened as a link.
        LinkOpener.open(context, source.rawValue)
    }

    /**
     * The row itself is ignored; only the new switch value is sent.
     */
    private fun onIsScanNotificationEnabledChanged(item: SafeTagDetailsListItem, isEnabled: Boolean) {
        viewModel.dispatch(
            SafeTagDetailsAction.TryToggleScanNotificationsEnabled(
                isEnabled
            )
        )
    }

    private fun handleSafeTagState(state: SafeTagDetailsState) {
        when (state) {
            SafeTagDetailsState.Loading -> setLoadingVisible(true)
            is SafeTagDetailsState.SafeTagLoaded -> {
                setLoadingVisible(false)
                val listItems = itemsBuilder.buildListItems(state.safeTagItem)
                val profileImageData = state.safeTagItem.avatar?.status
                // Any earlier avatar fetch is cancelled first, so a slower earlier load cannot
                // replace this list with a stale one.
                avatarJob?.cancel()
                when (profileImageData) {
                    // For an uploaded avatar, the list is set only after the download attempt
                    // ends, whether or not it succeeded; a blank path returns false at once, so
                    // the list appears right away.
                    AvatarSource.AvatarStatus.UPLOADED -> {
                        avatarJob = lifecycleScope.launch {
                            val url = state.safeTagItem.avatar?.path
                            val couldDownload = fetchUploadedAvatarImage(url)
                            Timber.d("Avatar fetched: $couldDownload {$url}")
                            listAdapter.setItems(listItems)
                        }
                    }
                    else -> {
                        // Any other status, or no avatar at all, shows the list at once.
                        listAdapter.setItems(listItems)
                    }
                }
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) =
        loadingView.setVisibility(if (visible) View.VISIBLE else View.GONE)

    private fun handleSafeTagEffect(effect: DetailsNavigationEvent) {
        // Every effect hides the loading overlay before being handled, so an effect that follows a
        // Loading state never leaves it showing.
        setLoadingVisible(false)
        when (effect) {
            DetailsNavigationEvent.NavigateToAlerts -> showDeleteOptions()
            is DetailsNavigationEvent.NavigateBack -> activity?.finish()
            is DetailsNavigationEvent.UnknownError -> {
                // Severity decides the outcome: Silent only logs, Fatal finishes the host
                // activity, Normal shows the generic error dialog, and any other level is ignored.
                when (effect.error.level) {
                    ErrorSeverity.Silent -> {
                        Timber.e(effect.error)
                    }
                    ErrorSeverity.Fatal -> {
                        activity?.finish()
                    }
                    ErrorSeverity.Normal -> {
                        showErrorDialog(requireContext())
                    }
                    else -> Unit
                }
            }
            is DetailsNavigationEvent.NavigateToEdit -> {
                val item = effect.selectedItem
                val navigationArgs = effect.navigationArgs
                navigateToItem(item, navigationArgs)
            }
            DetailsNavigationEvent.NavigateToLogin -> {
                navigateUp()
            }
            is DetailsNavigationEvent.NavigateToList -> {
                val source = effect.navigationSource
                openNavigationSource(source, requireContext())
            }
            DetailsNavigationEvent.NavigateHome -> {
                SafeTagDetailsDialogs.showConfirmDialog(
                    requireContext(),
                    onConfirm = ::requestDeleteSafeTag,
                )
            }
            DetailsNavigationEvent.NavigateUp -> {
                avatarChooser?.showChooser()
            }
            DetailsNavigationEvent.NavigateToSettings -> {
                // Redraws only the toggle-notifications section rather than the whole list.
                listAdapter.notifySectionChanged(SafeTagDetailsListItem.Section2.TOGGLE_NOTIFICATIONS)
            }
        }
    }

    private fun onListItemSelected(item: SafeTagDetailsListItem) {
        Timber.d("onListItemSelected: $item")
        viewModel.dispatch(
            SafeTagDetailsAction.StartEditSafeTag(
                item
            )
        )
    }

    /**
     * Only Name and ContactMessage rows have edit destinations; any other item throws
     * NotImplementedError naming its section.
     */
    private fun navigateToItem(item: SafeTagDetailsListItem, args: SafeTagDetailsNavigationArgs) =
        when (item) {
            is SafeTagDetailsListItem.Name -> {
                val direction = SafeTagDetailsDirections
                    .toEditName(args)
                findNavController().navigate(direction)
            }
            is SafeTagDetailsListItem.ContactMessage -> {
                val direction = SafeTagDetailsDirections
                    .toEditContactMessage(args)
                findNavController().navigate(direction)
            }
            else -> {
                throw NotImplementedError("Item not supported {${item.section}}")
            }
        }

    private fun handleNavigationEditResultState(args: EditSafeTagNavigation.Args) {
        // Results that map to no field key are ignored.
        val propertyKey = args.toPropertyKey()
            ?: return
        when (propertyKey) {
            // Only edits of the contact message or the name are forwarded, carrying the edited key
            // so the view model knows which field changed.
            TagFieldKey.CONTACT_MESSAGE,
            TagFieldKey.NAME -> {
                viewModel.dispatch(
                    SafeTagDetailsAction.NotifySafeTagHasBeenEdited(
                        editedPropertyKey = propertyKey
                    )
                )
            }
            else -> {
                Timber.d("Navigation result does not need to be handled")
            }
        }
    }

    /**
     * The chooser's result is passed through unchanged, whether it is a success or a failure.
     */
    private fun handleAvatarChosenResult(result: ResultOf<AvatarImage?>) {
        viewModel.dispatch(
            SafeTagDetailsAction.TryUpdateSafeTagAvatar(
                result
            )
        )
    }

    // endregion

    // region [Avatar]

    /**
     * @return whether the image downloaded
     */
    private suspend fun fetchUploadedAvatarImage(path: String?): Boolean {
        // Null, empty or whitespace-only paths count as not downloaded and never reach the loader.
        if (path.isNullOrBlank()) return false

        // Success means only that the loader returned a non-null drawable; the drawable itself is
        // discarded here.
        return SafeImageLoader.instance()
            .loadAsDrawable(
                context = requireContext(),
                url = path
            ) != null
    }

    // endregion

    // region [Lifecycle]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built in onCreate, so the chooser is tied to this fragment before any result can arrive
        // through onActivityResult.
        avatarChooser = AvatarChooser(
            fragment = this,
            config = config,
            onAvatarChosen = ::handleAvatarChosenResult,
        )

        // Back presses do not pop directly; they are sent to the view model as NavigateBack, and a
        // NavigateBack effect then finishes the activity.
        handleBackPressed(this) {
            viewModel.dispatch(
                SafeTagDetailsAction.NavigateBack
            )
        }
    }

    override fun onDestroy() {
        avatarChooser = null
        super.onDestroy()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded with its raw codes while a chooser exists.
        avatarChooser?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before setup, since the toolbar, the list and the overlay all
        // read it.
        _binding = FragmentSafeTagDetailsBinding.bind(view)
        setup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared so the next view creates its own binding and overlay instead of
        // touching the old hierarchy.
        _binding = null
        _loadingView = null
    }

    // endregion
}
