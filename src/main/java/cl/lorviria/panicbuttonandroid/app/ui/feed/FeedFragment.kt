/*
 * Turns the feed screen's events into FeedAction dispatches, or into direct view-model calls for
 * likes and shares. It renders what FeedViewModel sends back on three LiveData streams: a
 * PagedList of feed items, a FeedViewState for the progress bar and message, and view effects for
 * navigation, sheets and dialogs. The feed repository inside the view model and the adapter's ad
 * view-holder factory share one ad manager. ViewResume follows every resume, and ViewHidden
 * follows hiding the fragment or switching home to another section.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adfactory.AdManagerFactory
import ads.AdPlacement
import ads.options.AdOptionsSheet
import ads.options.PrePromptFactory
import app.subscription2.BenefitsLauncher
import app.tracking.MobileServiceResolver
import app.webview.WebViewLauncher
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.DefaultAreNotificationsEnabled
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.ExistsPrimaryAddress
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.presentation.ads.AdFeedViewHolderFactory
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionListener
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation.NotificationsSettingsActivity
import cl.lorviria.panicbuttonandroid.app.modules.subscriptions.presentation.PremiumResources
import cl.lorviria.useraddresses.host.UserAddressesHostActivity

/**
 * The FEED tab of home: the paged news feed of nearby reports with like, comment and share, the
 * action cards (enable notifications, set home address) and the ad cards with their options.
 */
class FeedFragment : Fragment(), HomeSectionListener {

    /**
     * The factory runs on first access, and because it reads adsManager, creating the view model
     * also creates the ad manager.
     */
    private val viewModel: FeedViewModel by viewModels {
        val context = requireContext()
        FeedViewModelFactoryProvider.provide(
            context = context,
            feedRepository = RepositoryProvider.provideFeedRepository(context, adsManager),
            areNotificationsEnabled = DefaultAreNotificationsEnabled(context),
            existsPrimaryAddress = ExistsPrimaryAddress(RepositoryProvider.provideAddressRepository())
        )
    }

    /**
     * Used only to supply the user id when a report is liked.
     */
    private val authenticationStore by lazy { AuthenticationStoreAdapterImpl() }

    // One ad manager serves the feed's ad cards and is the one whose cache the feed clears when hidden.
    private val adsManager by lazy { AdManagerFactory.createAdManager(requireContext(), AdPlacement.HOME_FEED) }

    private var recyclerView: RecyclerView? = null
    private var messageView: TextView? = null
    private var progress: ProgressBar? = null
    /**
     * The PagedList last given to the adapter, which the scroll listener reads. It isn't cleared
     * with the views; it is replaced when the next list arrives.
     */
    private var currentItems: PagedList<HomeFeedItem>? = null

    /**
     * Lazy and kept per fragment instance; its first use is in onViewCreated, where requireContext
     * is valid. A tap on a report and a tap on its comment both open the detail screen and differ
     * only in wantsToComment; arguments written as _ are ignored.
     */
    private val adapter by lazy {
        FeedAdapter(
            onReportViewSelected = { reportId -> openReport(reportId, wantsToComment = false) },
            onActionRootViewSelected = { item -> viewModel.onActionHomeFeedItemSelected(item) },
            onCloseActionViewSelected = { item -> viewModel.onActionHomeFeedItemDismissed(item) },
            onShareReportViewSelected = { url, reportId, _ -> shareReport(url, reportId) },
            onLikeViewToggled = { reportId, _, isLiked -> onLikeToggled(reportId, isLiked) },
            onCommentViewSelected = { reportId -> openReport(reportId, wantsToComment = true) },
            onAdStateChanged = { state, _, _ -> viewModel.dispatch(FeedAction.AdStateChanged(state)) },
            adFeedViewHolderFactory = AdFeedViewHolderFactory(MobileServiceResolver(requireContext()).resolve(), adsManager),
            onTapLorviriaAd = { ad -> viewModel.dispatch(FeedAction.LorviriaAdTapped(ad)) },
            thirdPartyAdOptionsViewClickListener = View.OnClickListener {
                // This only dispatches; the options sheet itself is opened from handleViewEffect
                // when ShowAdsOptionsView arrives.
                viewModel.dispatch(FeedAction.ThirdPartyAdOptionsViewSelected)
            },
            isDebugMode = false
        )
    }

    companion object {
        private const val ARG_SOURCE = "source"
        private const val REPORT_SOURCE = "Newsfeed"

        fun newInstance(source: String) = FeedFragment().apply {
            arguments = Bundle().apply { putString(ARG_SOURCE, source) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.feedRecyclerView)
        messageView = view.findViewById(R.id.feedMessageView)
        progress = view.findViewById(R.id.feedProgress)

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The paged list loads its next page when rows near its end are read.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loading is driven by telling the PagedList which index was reached, not by a
                // threshold here.
                val items = currentItems ?: return
                val last = layoutManager.findLastVisibleItemPosition()
                // The range check skips NO_POSITION (-1) when no row is laid out, and any position
                // past the list. Example: 40 items with last visible 39 calls loadAround(39), and
                // an empty list never calls it. Direction isn't checked, so upward scrolls report
                // too.
                if (last in 0 until items.size) items.loadAround(last)
            }
        })

        // ViewCreated builds the paging source, which replaces items and viewState; they are
        // observed only afterwards.
        viewModel.dispatch(FeedAction.ViewCreated)
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first one after the view is created.
        viewModel.dispatch(FeedAction.ViewResume)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only hiding is reported; becoming visible again sends nothing here.
        if (hidden) viewModel.dispatch(FeedAction.ViewHidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        messageView = null
        progress = null
    }

    override fun onHomeSectionChanged(homeSectionItem: HomeSectionItem, source: String) {
        // Fires for any section other than FEED, so switching between two other sections sends
        // ViewHidden again.
        if (homeSectionItem != HomeSectionItem.FEED && view != null) {
            viewModel.dispatch(FeedAction.ViewHidden)
        }
    }

    private fun observeViewModel() {
        // The scroll listener and the adapter work on the same list.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            currentItems = items
            adapter.submitList(items)
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state -> renderViewState(state) }
        // handleViewEffect runs only when getContentIfNotHandled returns an effect; a null result
        // is skipped.
        viewModel.viewEffect.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { effect -> handleViewEffect(effect) }
        }
    }

    private fun renderViewState(state: FeedViewState) {
        progress?.isVisible = state == FeedViewState.LOADING
        // Only EMPTY_STATE and ERROR_ON_FIRST_PAGE show a message, and every other state hides the
        // message view. Example: ERROR_ON_FIRST_PAGE shows feed_error, while LOADING maps to null
        // and hides it.
        val message = when (state) {
            FeedViewState.EMPTY_STATE -> R.string.feed_empty
            FeedViewState.ERROR_ON_FIRST_PAGE -> R.string.feed_error
            else -> null
        }
        messageView?.isVisible = message != null
        message?.let { messageView?.setText(it) }
    }

    private fun handleViewEffect(effect: FeedViewEffect) {
        // With no attached context the effect is dropped.
        val context = context ?: return
        when (effect) {
            FeedViewEffect.NavigateToMyAddressesScreen ->
                startActivity(Intent(context, UserAddressesHostActivity::class.java))
            FeedViewEffect.NavigateToNotificationsSettings ->
                startActivity(Intent(context, NotificationsSettingsActivity::class.java))
            FeedViewEffect.ShowAdsOptionsView ->
                AdOptionsSheet(requireActivity(), PremiumResources.premiumLogoIconResId).show { option ->
                    viewModel.dispatch(FeedAction.ThirdPartyAdOptionSelected(option))
                }
            is FeedViewEffect.NavigateToWhyThisAd ->
                WebViewLauncher.start(context, effect.urlToBrowse, getString(effect.browserTitleResId))
            is FeedViewEffect.NavigateToSubscriptionPremiumBenefits -> BenefitsLauncher.launch(
                requireActivity(),
                BenefitsLauncher.BenefitsLaunchArgs(effect.subscriptionId, effect.navigationType, effect.source)
            )
            // AdsInfoDialogShowed is dispatched as soon as the prompt is shown, not when the user
            // closes it.
            FeedViewEffect.ShowAdsInfoDialog -> {
                PrePromptFactory.createPrompt(context).show()
                viewModel.dispatch(FeedAction.AdsInfoDialogShowed)
            }
        }
    }

    private fun onLikeToggled(reportId: Int, isLiked: Boolean) {
        // A like sends the signed-in user's id, while removing a like sends only the report id.
        if (isLiked) viewModel.likeReport(reportId, authenticationStore.getUserId())
        else viewModel.dislikeReport(reportId)
    }

    private fun openReport(reportId: Int, wantsToComment: Boolean) {
        // The extras go under literal keys, so renaming one here changes what the detail screen is
        // given.
        val intent = Intent(requireContext(), ReportDetailActivity::class.java)
            .putExtra("reportId", reportId)
            .putExtra("source", REPORT_SOURCE)
            .putExtra("userWantCommentFromNewsfeed", wantsToComment)
        startActivity(intent)
    }

    private fun shareReport(url: String, reportId: Int) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        // The chooser has no title, and the share count is raised right after it opens, whether or
        // not the user picks an app.
        startActivity(Intent.createChooser(intent, null))
        viewModel.updateSharesCounter(reportId)
    }
}
