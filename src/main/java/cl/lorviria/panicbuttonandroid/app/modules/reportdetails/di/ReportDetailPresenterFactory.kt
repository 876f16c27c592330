/*
 * Assembles a ReportDetailPresenter by hand. Each call to create builds repositories, use cases,
 * analytics trackers and a browser launcher, then passes them positionally into the presenter
 * constructor. One AuthenticationStoreAdapterImpl instance is shared by the profile repository's
 * user uuid, the IsSameUser check and the presenter. Some collaborators are created new on every
 * call, while others are taken from shared instances such as SessionManager, WorkManager and the
 * Analytics object.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.IsSameUser
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportDetailPusherManager
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportDetails
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.DeleteReportAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailView
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.CanSendDirectMessageToReportAuthor
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode.HandleReportEmbedCodeFactory
import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportModelImpl
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.GetLocalReportComments
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.GetLocalReportCommentsAsLiveData
import analytics.Analytics
import analytics.AnalyticsWrapper
import ads.AdOptionsAnalytics
import app.analytics.emergency.RenveTraTracker
import app.di2.RepositoryProvider2
import app.media2.MediaGalleryHelper
import app.notifications2.NotificationsRepository
import app.pusher.SessionManager
import app.remoteconfig.RemoteConfigHelper
import app.report.comments.ReportCommentsInteractor
import app.reportcomments2.ReportCommentsUseCaseProvider
import app.subscriptions2.GetSubscriptionPremiumState
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import report.DeleteReportUseCase
import reportdetails.provider.DeleteReportsUseCaseProvider

/**
 * Manual DI entry point for report detail presentation:
 * builds a [ReportDetailPresenter] together with all its collaborators.
 */
internal object ReportDetailPresenterFactory {

    /**
     * Exposes create as a static method to Java callers, so they need not go through the object's
     * INSTANCE.
     */
    @JvmStatic
    fun create(
        context: Context,
        view: ReportDetailView,
        lifecycleOwner: LifecycleOwner,
        type: Int
    ): ReportDetailPresenter {

        // Created once and reused below, so the profile lookup, the same-user check and the
        // presenter all read the same store.
        val authStore = AuthenticationStoreAdapterImpl()

        // This unqualified RepositoryProvider resolves to the one in this package. The profile
        // repository below needs a full package name to reach a different provider of the same
        // name.
        val reportDetailRepository = RepositoryProvider.provideReportDetailRepository(context.applicationContext)
        val model = ReportModelImpl(context, type)
        // The user uuid is read once, at creation time. A later login change is not reflected in
        // this repository instance.
        val profileRepo = cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
            .provideProfileRepository(context, authStore.getUserUuid())
        val notificationsRepo = NotificationsRepository()
        val reportCommentsRepo = ReportCommentsUseCaseProvider
            .createUseCase(context)

        val getReportDetails = GetReportDetails(reportDetailRepository)
        val reportComments = ReportCommentsInteractor(reportCommentsRepo)
        val getLocalReportCommentsAsLiveData = GetLocalReportCommentsAsLiveData(context)
        val getLocalReportComments = GetLocalReportComments(context)

        // Direct messaging to the author depends both on whether the viewer is the author and on a
        // remote-config feature flag.
        val canSendDirectMessageToReportAuthor = CanSendDirectMessageToReportAuthor(
            isSameUser = IsSameUser(authStore),
            featureFlagService = RemoteConfigHelper
        )

        // The embed-code handler is tied to the lifecycleOwner passed in, not to the context.
        val handleReportEmbedCode = HandleReportEmbedCodeFactory.provide(lifecycleOwner)
        val apiUserProfile = UserProfileAPI()
        val mediaGalleryHelper = MediaGalleryHelper(context)
        val workManager = WorkManager.getInstance(context)

        val analytics = ReportDetailAnalytics()

        // The pusher session is a process-wide instance, so every presenter built here shares one
        // connection manager.
        val pusherSessionManager = SessionManager.getInstance()
        val pusherManager = ReportDetailPusherManager(pusherSessionManager)
        val locationService = LocationServiceProvider.provide(context)

        // Custom tabs opened from the report use the app's primary colour for the toolbar and show
        // the page title.
        val tabConfig = BrowserTabConfig(toolbarColorId = R.color.colorPrimary, showTitle = true)
        val customTabLauncher = CustomTabLauncher(context = context, config = tabConfig)

        // Several trackers wrap the same Analytics object and differ only in the events they send.
        val analyticsWrapper = AnalyticsWrapper(Analytics)
        val reportAnalyticsTracker = AdOptionsAnalytics(Analytics)

        val subscriptionRepository = RepositoryProvider2.provideDataRepository(context)
        val subscriptionPremiumState = GetSubscriptionPremiumState(subscriptionRepository)

        val promoteMyBusinessLink = PromoteMyBusinessLink(AttachUtmCampaignToLink())
        val promoteMyBusinessAnalytics = PromoteMyBusinessAnalytics(Analytics)

        // The delete use case from the provider is wrapped by DeleteReportUseCase below before it
        // reaches the presenter.
        val evvoVelGroupAction = DeleteReportsUseCaseProvider
            .createUseCase(context)

        val deleteReportUseCase = DeleteReportUseCase(evvoVelGroupAction)
        val deleteReportAnalytics = DeleteReportAnalytics(Analytics)
        val renveTraTracker = RenveTraTracker(Analytics)

        // The arguments are positional, so their order must match the presenter constructor.
        // Swapping two arguments of the same type would still compile.
        return ReportDetailPresenter(
            view,
            reportDetailRepository,
            getReportDetails,
            getLocalReportCommentsAsLiveData,
            reportComments,
            getLocalReportComments,
            handleReportEmbedCode,
            model,
            profileRepo,
            notificationsRepo,
            apiUserProfile,
            mediaGalleryHelper,
            workManager,
            canSendDirectMessageToReportAuthor,
            authStore,
            analytics,
            pusherManager,
            locationService,
            customTabLauncher,
            analyticsWrapper,
            reportAnalyticsTracker,
            subscriptionPremiumState,
            promoteMyBusinessLink,
            promoteMyBusinessAnalytics,
            deleteReportUseCase,
            deleteReportAnalytics,
            renveTraTracker
        )
    }
}
