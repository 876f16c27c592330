/*
 * Shows the main menu as a list and turns menu clicks into screen launches through
 * MainMenuViewModel. When the view is created, it binds the layout, builds the adapter, attaches
 * it to the RecyclerView, starts observing view state and one-off view effects, and only then
 * dispatches NotifyViewCreated. State updates replace the adapter's items. Clicks go back to the
 * view model as OnItemSelected, and the view model answers with an effect that handleViewEffect
 * maps to an activity or launcher. The binding exists only between onViewCreated and
 * onDestroyView, and both observers are tied to the view lifecycle.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.premium.PremiumSku
import app.brinono.navigation.TagsListNavigator
import app.showcase.Showcasepresenter
import app.subscription2.BenefitsLauncher
import app.util.setupRecyclerView
import app.util.startActivityWithExtras
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuItem
import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuType
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter.MainMenuAdapter
import cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.adapter.SectionViewHolder
import cl.lorviria.panicbuttonandroid.app.ui.FeedbackActivity
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.panicbuttonandroid.app.ui.plates.PatentsActivity
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import cl.lorviria.panicbuttonandroid.app.ui.settings.SettingsActivity
import app.ui.binding.MenuItemsBinding
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import model.ConnectedAppType
import invitefriends.InviteFriendsIntents
import timber.log.Timber
import java.util.Locale
import hostnavigation.HostIntentActions

class MainMenuFragment : Fragment(R.layout.fragment_main_menu) {

    private var _binding: MenuItemsBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Built lazily on first access, and its factory needs a context, so it must not be read before
     * the fragment is attached.
     */
    private val viewModel by viewModels<MainMenuViewModel> { MainMenuViewModelFactoryProvider.provide(requireContext()) }
    private lateinit var menuAdapter: MainMenuAdapter

    private fun bindViews() {
        initMenuAdapter()
        with(binding.recyclerViewMenuItems) {
            setupRecyclerView(requireContext())
            adapter = menuAdapter
        }
    }

    /**
     * Each effect launches one destination. The web view effect carries a string resource id that
     * is resolved here, and the patents effect forwards its source under "extra_source".
     */
    private fun handleViewEffect(effect: MainMenuViewEffect) {
        when (effect) {
            is MainMenuViewEffect.NavigateToProfile -> navigateTo(ProfileActivity::class.java)
            is MainMenuViewEffect.NavigateToGroups -> navigateTo(GroupsActivity::class.java)
            is MainMenuViewEffect.NavigateToMyAddresses ->
                HostIntentActions.launch(
                    context = requireContext(),
                    destination = HostIntentActions.Destination.MyAddresses,
                )
            is MainMenuViewEffect.NavigateToBrinoNo ->
                TagsListNavigator.start(
                    context = requireNotNull(context),
                    tagsListArgs = TagsListNavigator.TagsListArgs(source = "menu"),
                )
            is MainMenuViewEffect.NavigateToFeedback -> navigateTo(FeedbackActivity::class.java)
            is MainMenuViewEffect.NavigateToStore -> Timber.d("LORVIRIA store launched")
            is MainMenuViewEffect.NavigateToShare -> navigateToInviteFriends()
            is MainMenuViewEffect.NavigateToSettings -> navigateTo(SettingsActivity::class.java)
            is MainMenuViewEffect.NavigateToWebView -> navigateToWebView(effect.url, getString(effect.titleId))
            is MainMenuViewEffect.NavigateToSubscriptionPremiumBenefits ->
                BenefitsLauncher.launch(
                    context = requireContext(),
                    args =
                    BenefitsLauncher.BenefitsLaunchArgs(
                        subscriptionId = PremiumSku.PREMIUM.id,
                        navigationType = BenefitsLauncher.NavigationType.DEFAULT,
                        source = RentaDorEvent.BenefitSource.Menu2.rawValue,
                    ),
                )
            is MainMenuViewEffect.NavigateToPatents -> navigateTo(PatentsActivity::class.java, bundleOf("extra_source" to effect.source))
            is MainMenuViewEffect.NavigateToMySmartlabAccount ->
                startActivity(
                    BrireNoNavigation.accountIntent(
                        context = requireContext(),
                        intentArgs = BrireNoNavigation.ConnectAppByAccountArgs(
                            appCode = ConnectedAppType.SMARTLAB.id,
                            analyticsSource = effect.analyticsSource,
                        ),
                    )
                )

            is MainMenuViewEffect.NavigateToPromoteMyBusiness -> Timber.d("Promote my business launched")
        }
    }

    /**
     * Created and Updated are handled the same way: both replace the adapter's whole item list.
     */
    private fun handleViewState(viewState: MainMenuViewState) {
        when (viewState) {
            is MainMenuViewState.Created -> menuAdapter.setItems(viewState.items)
            is MainMenuViewState.Updated -> menuAdapter.setItems(viewState.items)
        }
    }

    private fun initMenuAdapter() {
        menuAdapter = MainMenuAdapter(object : SectionViewHolder.Listener {
            override fun onItemClicked(item: MenuItem) {
                // A click that arrives after the fragment has lost its context is dropped with a
                // warning rather than crashing in navigateTo.
                if (context == null) {
                    Timber.w("context is null")
                    return
                }
                notifyMenuItemSelected(item)
            }
            override fun onItemRendered(view: View, item: SectionMenuItem) {
                // Only the SAFE_TAGS section gets the showcase, and it is requested each time that
                // item is rendered.
                if (item.sectionType == SectionMenuType.SAFE_TAGS)
                    presentShowcaseOn(view, item)
                }
        })
    }

    /**
     * Throws IllegalArgumentException if the fragment is detached, because the context is then
     * null.
     */
    private fun <T> navigateTo(cls: Class<T>, bundle: Bundle? = null) {
        requireNotNull(context).startActivityWithExtras(cls, bundle)
    }

    private fun navigateToInviteFriends() {
        val intent = InviteFriendsIntents.createIntent(
            context = requireContext(),
            source = InviteFriendsIntents.InviteSource.FromMenu(),
        )
        // Any exception thrown by startActivity, such as no activity being able to handle the
        // intent, is logged instead of crashing the menu.
        runCatching {
            startActivity(intent)
        }.onFailure { error ->
            Timber.e(error)
        }
    }

    private fun navigateToWebView(url: String, title: String) {
        navigateTo(
            cls = WebViewActivity::class.java,
            bundle = bundleOf(
                URL_KEY to url,
                TITLE_KEY to title,
            ),
        )
    }

    private fun notifyMenuItemSelected(item: MenuItem) {
        // Assumes every clicked MenuItem is a SectionMenuItem; any other subtype throws
        // ClassCastException here.
        viewModel.dispatch(MainMenuAction.OnItemSelected(item as SectionMenuItem))
    }

    private fun notifyViewCreated() {
        viewModel.dispatch(MainMenuAction.NotifyViewCreated)
    }

    private fun observeMainMenuViewEffect() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // effects never reach a stale binding.
        viewModel.getViewEffect().observe(viewLifecycleOwner) {
            handleViewEffect(it)
        }
    }

    private fun observeMainMenuViewState() {
        viewModel.getViewState().observe(viewLifecycleOwner) {
            handleViewState(it)
        }
    }

    private fun presentShowcaseOn(
        view: View,
        item: SectionMenuItem
    ) {
        // For SAFE_TAGS, this gives "safe_tags", so singleUseId becomes "sf-showcase-safe_tags".
        val id = item.sectionType.name.lowercase(Locale.getDefault())
        val singleUseId = "sf-showcase-$id"

        val title = getString(R.string.safe_tags_onboarding_title)
        val description = getString(R.string.safe_tags_onboarding_subtitle)

        val config = Showcasepresenter.ShowcaseConfig(
            singleUseId = singleUseId,
            title = title,
            description = description,
            shape = Showcasepresenter.ShowcaseShape.RECTANGLE
        )
        val showcasepresenter = Showcasepresenter(requireActivity())
        showcasepresenter.show(
            target = view,
            config = config
        )
    }

    /**
     * The adapter must exist before the state observer runs, because handleViewState uses the
     * lateinit menuAdapter. The observers are registered before NotifyViewCreated so that the view
     * model's answer has a receiver.
     */
    private fun setup() {
        bindViews()
        observeMainMenuViewState()
        observeMainMenuViewEffect()
        notifyViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance can outlive its view, so the binding is cleared to stop holding
        // view references.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated from fragment_main_menu, which is passed to the
        // Fragment constructor.
        _binding = MenuItemsBinding.bind(view)
        setup()
    }

    companion object {

        /**
         * Extra keys under which navigateToWebView passes the url and the resolved title to
         * WebViewActivity.
         */
        private const val URL_KEY = "url"
        private const val TITLE_KEY = "title"

        fun newInstance() = MainMenuFragment()
    }
}
