/*
 * Drives the report-detail screen: it loads one report, its likes and its comments, keeps them
 * current from realtime events, and turns user actions into repository, API, analytics and
 * navigation calls whose results it pushes to the view. The `report` field is shared state for
 * most methods. `onModelQueried` fills it from a local load and then a remote load, and many
 * methods later dereference it with `!!`. Counts for thanks and shares live in `reportModel`;
 * realtime likes, shares, edits and deletions update it and then refresh the view. A media comment
 * is posted first, then compressed and uploaded. Images go straight through `MediaUploader`, while
 * videos are compressed asynchronously and handed to a unique `WorkManager` job.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import android.location.Location
import android.os.Handler
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ads.AdOptionsAnalytics
import ads.options.AdOptionsSheet
import ads.HouseAd
import ads.core.AdUiState as AdViewState
import analytics2.AnalyticsProvider2
import app.subscription2.BenefitsLauncher
import billing2.UserSubscription
import browser.CustomTabLauncher
import analytics.Analytics
import analytics.AnalyticsWrapper
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CommentModifiedCallback
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.PostCommentCallback
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostCommentResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ShareReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.BlockUser
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.DisableComments
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.EnableComments
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.ToggleCommentsRestrictionCallback
import cl.lorviria.panicbuttonandroid.app.models.room.BlockUserCallBack
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportCommentExtensions.toUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportDetailPusherManager
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportDetails
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportResult
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.GetReportSource
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailRepository
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailsException
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentUiModelExtensions.toUiModels
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.CanSendDirectMessageToReportAuthor
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode.HandleReportEmbedCode
import cl.lorviria.panicbuttonandroid.app.modules.shared.UtmCampaignSource
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.subscriptions.presentation.PremiumResources
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportCreatedByUserListener
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportModel
import cl.lorviria.panicbuttonandroid.app.ui.report.ReportModelImpl
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.GetLocalReportComments
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.GetLocalReportCommentsAsLiveData
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.SaveReportCommentExecutor
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.UploadMediaWorker
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaCompressor
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaUploader
import cl.lorviria.reportdetails.delete.domain.exceptions.DeleteReportException
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.common.Media
import cl.lorviria.shared.infrastructure.providers.notifications.utils.AndroidNotificationUtils
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import app.report.comment.ReportCommentParams
import app.crash.CrashReporter
import app.util.DateUtils2
import report.DeleteReportUseCase
import reports.deletion.ReportDeletionState
import reportoptions.ReportDetailsEmergencyContactOption as EmergencyContactAction
import app.fenmevex.ContactAction
import app.fenmevex.toAnalyticsAction
import app.media2.MediaGalleryHelper
import map.model.GeoPoint
import map.converters.toLatLng as toGeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.datastore.clear.CurrentLocation
import app.messaging.MessageNavigator
import app.notifications2.NotificationsRepository
import app.premium.PremiumSku
import app.pusher2.CommentEventListener
import app.pusher2.MediaEventListener
import app.pusher2.ReportSubscriptionBase
import app.remoteconfig.RemoteConfigHelper
import app.report.comments.ReportCommentsInteractor
import result.ChangeTracker
import result.Result.Failure
import result.Result.Success
import app.analytics.emergency.RenveTraTracker
import app.subscriptions2.GetSubscriptionPremiumState
import timber.log.Timber
import analytics2.AnalyticsEvent
import app.core.UploadCallback
import app.validation.requireValid
import java.io.File
import java.util.ArrayList
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Besides presenting, the class is passed as a `ReportSubscriptionBase` to `pusherManager`, as the
 * `ThanksCallback` of the like responses, and as the application-wide
 * `ReportCreatedByUserListener` while its report has no id yet.
 */
@Suppress("LongParameterList")
class ReportDetailPresenter(
    private val view: ReportDetailView,
    private val reportDetailRepository: ReportDetailRepository,
    private val getReportDetails: GetReportDetails,
    private val getReportCommentsAsLiveData: GetLocalReportCommentsAsLiveData,
    private val getReportComments: ReportCommentsInteractor,
    private val getLocalReportComments: GetLocalReportComments,
    private val handleReportEmbedCode: HandleReportEmbedCode,
    private var reportModel: ReportModel,
    private val profileRepository: ProfileRepository,
    private val notificationsRepository: NotificationsRepository,
    private val userProfileApi: UserProfileAPI,
    private val mediaGalleryHelper: MediaGalleryHelper,
    private val workManager: WorkManager,
    private val canSendDirectMessageToReportAuthor: CanSendDirectMessageToReportAuthor,
    private val authStore: AuthenticationStoreAdapter,
    private val reportDetailAnalytics: ReportDetailAnalytics,
    private val pusherManager: ReportDetailPusherManager,
    private val locationService: LocationService,
    private val browserTabProvider: CustomTabLauncher,
    private val businessMarkerAnalytics: AnalyticsWrapper,
    private val adOptionsAnalytics: AdOptionsAnalytics,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val promoteMyBusinessLink: PromoteMyBusinessLink,
    private val promoteMyBusinessAnalytics: PromoteMyBusinessAnalytics,
    private val deleteReport: DeleteReportUseCase,
    private val deleteReportAnalytics: DeleteReportAnalytics,
    private val renveTraAnalytics: RenveTraTracker
) : ReportSubscriptionBase(),
    ReportModel.ThanksCallback,
    ReportCreatedByUserListener {

    // Null until `onModelQueried`, `reportCreatedByUser`, `setReport` or `setReportForTesting`
    // sets it. `listenUpdatesChannel`, `uploadImage`, `uploadVideo` and `reportUpdated` use
    // `report!!` and throw if they run before that.
    private var report: Report? = null
    // Filled asynchronously by `loadUserProfile` and read only to copy the cover URL into
    // optimistic comments. It stays null if the lookup fails or has not finished yet.
    private var profile: Profile? = null
    // Target comment of the last opened comment menu. `showReportCommentMenu` or `setCommentId`
    // must set it before `blockUser` runs, or 0 is used.
    private var commentId = 0
    // Starts as an empty string, so the first share fetches a link from the API unless
    // `onModelQueried` has already copied the report's `shareUrl` here. The report's value may be
    // null, which also leads to the fetch path.
    private var shareUrl: String? = ""
    // Holds at most one item after each `addSelectedMedia`, because that method drops index 0
    // before adding.
    private val selectedMedia = ArrayList<MediaObject>()
    private var galleryObjects = ArrayList<MediaObject>()
    // After each successful subscription lookup the new status is stored here. `hasChanged` then
    // decides whether comments are reloaded, so comment loading is tied to changes in the
    // subscription status.
    private val currentSubscriptionState = ChangeTracker<UserSubscription.SubscriptionStatus>()

    // Set around the coroutine in `loadReportComments` so that `checkSubscriptionState` does not
    // start a second load while one is running. Tests set it through
    // `setIsReportCommentsLoadingForTesting`.
    private var isReportCommentsLoading: Boolean = false

    private var lastSelectedPosition: Int? = null
    private var multimediaPagerCurrentPosition = 0

    // `onModelQueried` runs once for the local result and once for the remote result of every
    // load. This flag keeps the realtime listeners from being attached twice.
    private var listeningChannels: Boolean = false
    // Read once from the auth store. A null uuid becomes the empty string passed to the profile
    // lookup.
    private val currentUserUuid: String by lazy {
        authStore.getUserUuid().orEmpty()
    }
    // The first access needs the view's context. The value is then cached, so a later sign-in
    // change is not seen by `isOwner` or `loadReportData`.
    private val currentUserId: Int by lazy {
        val ctx = view.getCurrentContext()
        authStore.getUserId(ctx)
    }
    // The id is read from the extras once and cached; 0 is treated as "no report" and becomes
    // null. Because of the cache, a non-zero id from the extras is still used by later calls to
    // loadReportData, even after reportModel is replaced.
    private val currentReportId: Int? by lazy {
        val reportId = view.extractReportIdFromExtras()
        if (reportId != 0) return@lazy reportId
        null
    }

    // `ANIMATION_UPDATE_DELAY` is in milliseconds and is used with `Handler.postDelayed` before a
    // failed comment edit or deletion is reverted in the UI.
    companion object {
        const val ANIMATION_UPDATE_DELAY = 500
        const val INVALID_INDEX = -1
        private val TAG = ReportDetailPresenter::class.java.simpleName
    }

    // Runs in the view's lifecycle scope on every resume. A success stores the status and reloads
    // comments for `currentReport`, but only when the status changed and no comment load is in
    // flight. A failure is only reported. With a null report the status is still recorded, so a
    // later change is compared against it.
    private fun checkSubscriptionState(currentReport: Report?) {
        view.lifecycleScope().launch {
            val subscriptionState = getSubscriptionPremiumState()
            when (subscriptionState) {
                is Success -> {
                    currentSubscriptionState.setValue(subscriptionState.value)
                    if (currentSubscriptionState.hasChanged() && !isReportCommentsLoading) currentReport?.let {
                        loadReportComments(it.id)
                    }
                }
                is Failure -> {
                    CrashReporter.logThrowable(subscriptionState.throwable)
                }
            }
        }
    }

    // Uses the report id as the notification group key. For example, id 42 clears the group "42".
    // Nothing happens when there is no id from the extras.
    private fun clearRelatedNotifications() {
        getCurrentReportId()?.let { reportId ->
            val currentContext = view.getCurrentContext()
            AndroidNotificationUtils.clearNotificationsByGroupKey(
                groupKey = reportId.toString(),
                withTag = true,
                context = currentContext
            ).also { countCleared ->
                Timber.d(
                    "Cleared notifications by groupKey {%d}: %d",
                    reportId,
                    countCleared
                )
            }
        }
    }

    // Linear search that stops at the first comment whose id equals `commentId`. It returns null
    // when none matches.
    private fun getCommentById(comments: List<Comment>, commentId: Int): Comment? {
        var i = 0
        var comment: Comment? = null
        while (i < comments.size && comment == null) {
            if (commentId == comments[i].id) {
                comment = comments[i]
            }
            i++
        }
        return comment
    }

    // These three accessors return the lazy properties, so the first call to each performs its
    // one-time read from the view or the auth store.
    @JvmName("currentReportIdOrNull") private fun getCurrentReportId(): Int? = currentReportId

    @JvmName("currentUserIdValue") private fun getCurrentUserId(): Int = currentUserId

    @JvmName("currentUserUuidValue") private fun getCurrentUserUuid(): String = currentUserUuid

    // Runs the profile lookup on the IO dispatcher. Both error variants collapse to null, so
    // callers cannot tell a failed lookup from a missing profile.
    private suspend fun getUserProfileOrNull(userUuid: String): Profile? = withContext(Dispatchers.IO) {
        when (val result = profileRepository.get(userUuid)) {
            is ResultWrapper.Success -> {
                result.value
            }
            is ResultWrapper.Error,
            ResultWrapper.NetworkError -> {
                null
            }
        }
    }

    // A valid result marks the phone as verified in `reportModel`, which `needVerifyPhone` reads
    // later, before telling the view. An invalid result only notifies the view.
    private fun handlePhoneValidationResponse(isValid: Boolean, phoneNumber: String?) {
        when (isValid) {
            true -> {
                reportModel.markPhoneAsVerified(phoneNumber)
                view.onPhoneValidationSuccess(phoneNumber)
            }
            false -> {
                view.onPhoneValidationFailed()
            }
        }
    }

    // A report id of 0 means the report has not been created on the server yet. `isExistent` and
    // `isNew` are exact complements of each other.
    private fun isExistent(reportModel: ReportModel): Boolean = reportModel.getReportId() != 0

    // Remote-config switch read on each call. It is the first condition in `needVerifyPhone`.
    private fun isFeatureVerifyPhoneIsEnabled(): Boolean =
        RemoteConfigHelper.getBoolean("is_phone_verify_validation_enabled")

    private fun isNew(reportModel: ReportModel): Boolean = reportModel.getReportId() == 0

    // Attaches the comment and like listeners for this report's uuid. `onModelQueried` calls it at
    // most once per presenter, guarded by `listeningChannels`.
    private fun listenLikesAndCommentsChannels(report: Report) {
        pusherManager.listenReportDetails(report.uuid, object : CommentEventListener {
            override fun newComment(comment: Comment) {
                // A comment with no author id is treated as coming from another user. Only
                // comments whose author id equals the signed-in user's go to `newCommentFromUser`.
                if (comment.user.id == null || comment.user.id != authStore.getUserId()) {
                    view.newComment(comment)
                } else {
                    view.newCommentFromUser(comment)
                }
            }

            override fun newDislike(userId: Int) {
                // Events from the signed-in user are skipped because `toggleThanks` has already
                // changed the count locally, and applying the echo would count the action twice.
                // For example, 10 thanks and a dislike from someone else gives 9.
                if (userId != authStore.getUserId(MainApplication.getInstance())) {
                    reportModel.setThanksCount(reportModel.getThanksCount() - 1)
                    thanked(
                        fromUser = reportModel.hasThanked(),
                        count = reportModel.getThanksCount()
                    )
                }
            }

            override fun newEdition(edited: Comment) {
                // Only events flagged as edited and carrying a real id (non-zero) reach the view.
                // The deletion handler below follows the same rule.
                if (edited.edited && edited.id != 0) {
                    view.updateComment(edited)
                }
            }

            override fun newDeletion(deleted: Comment) {
                if (deleted.deleted && deleted.id != 0) {
                    view.updateComment(deleted)
                }
            }

            override fun newLike(userId: Int, insertId: Int) {
                // Mirrors `newDislike`: a like from another user raises the count by one, for
                // example from 10 to 11, and then refreshes the thanks view through `thanked`.
                if (userId != authStore.getUserId(MainApplication.getInstance())) {
                    reportModel.setThanksCount(reportModel.getThanksCount() + 1)
                    thanked(
                        fromUser = reportModel.hasThanked(),
                        count = reportModel.getThanksCount()
                    )
                }
            }
        })
    }

    // Handles media status and share-count events for the report's uuid. It is attached only from
    // `onModelQueried`, after `report` is set.
    private fun listenUpdatesChannel(report: Report) {
        pusherManager.listenReportUpdates(
            report.uuid,
            object : MediaEventListener {
                override fun mediaStatusUpdated(file: String, status: Int) {
                    Timber.d("mediaStatusUpdated, file: $file, status: $status")
                    // `indexOf` compares with `Media.equals`, so finding a match depends on how
                    // that method treats a probe that carries only the file name.
                    val searchingMedia = Media()
                    searchingMedia.name = file
                    val mediaIndex = this@ReportDetailPresenter.report!!.mediaObjects!!.indexOf(searchingMedia)
                    if (mediaIndex != -1) { // mediaIndex == -1 means the media updated isn't in the list
                        val media = this@ReportDetailPresenter.report!!.mediaObjects!![mediaIndex]
                        // The status is stored as a string on the local media entry. The preview
                        // is refreshed only when the entry reports itself ready.
                        media.status = status.toString()
                        if (media.isReady()) {
                            view.updateMediaPreview(mediaIndex, status.toString())
                        }
                    } else {
                        Timber.e("Media updated isn't in the local list")
                    }
                }

                override fun sharesCounterUpdated(sharesCounter: Int) {
                    // The new count is persisted through `ReportsRepository` and copied into
                    // `reportModel`. `updateThanksView` then redraws the counters.
                    ReportsRepository.updateSharesCount(report.id, sharesCounter)
                    reportModel.updateSharesCount(sharesCounter)
                    view.updateThanksView()
                }
            }

        )
    }

    private fun loadReportComments(reportId: Int) {
        // With no last known location, comments are requested with
        // `CurrentLocation.DEFAULT_LORVIRIA_LAT_LONG` as the device position.
        val currentDeviceCoordinates = getLastKnownLocation()?.toGeoPoint() ?: CurrentLocation.DEFAULT_LORVIRIA_LAT_LONG
        loadReportComments(reportId, currentDeviceCoordinates)
    }

    // Fetches the like state for the report id from the extras only, so a report started with id 0
    // gets no like fetch here. The presenter is passed as the callback for the response, and the
    // view is told remote like data arrived.
    private fun loadReportLikes() {
        getCurrentReportId()?.let { reportId ->
            view.lifecycleScope().launch {
                when (val result = reportDetailRepository.getLikes(reportId)) {
                    is Success -> {
                        reportModel.handleToggleLikeResponse(result.value, this@ReportDetailPresenter)
                        view.setRemoteLikesInfoReceived(true)
                    }
                    is Failure -> {
                        CrashReporter.logThrowable(result.throwable)
                    }
                }
            }
        }
    }

    // Fire-and-forget. `profile` is assigned whenever the lookup finishes, possibly after the user
    // has started writing a comment.
    private fun loadUserProfile() {
        view.lifecycleScope().launch {
            profile = getUserProfileOrNull(getCurrentUserUuid())
        }
    }

    // Runs only when the extras say the screen was opened from a notification. A null or blank
    // notification uuid is ignored.
    private fun markNotificationAsSeenIfRequired() {
        if (!view.isFromNotificationExistsInExtras()) return
        view.extractNotificationUuidFromExtras()
            .takeUnless { notificationUuid ->
                notificationUuid.isNullOrBlank()
            }?.also { notificationUuid ->
                notificationsRepository.markUuidAsSeen(notificationUuid)
            }
    }

    // Receives both the local and the remote report, so it must tolerate running twice. It
    // replaces `report` each time and re-renders the details.
    private fun onModelQueried(report: Report) {
        this.report = report
        // Realtime channels are attached once, and only for a report with a real id, because the
        // channels are keyed by the report's uuid.
        if (!listeningChannels && report.id != 0) {
            listenLikesAndCommentsChannels(report)
            listenUpdatesChannel(report)
            listeningChannels = true
        }
        val hasMediaBeingUploaded: Boolean = this.report!!.hasMediaObjectsUploading()
        // A null media list is replaced with an empty one so that later `mediaObjects!!` lookups
        // in the realtime handlers do not throw.
        if (this.report!!.mediaObjects == null) {
            this.report!!.mediaObjects = ArrayList()
        }
        if (hasMediaBeingUploaded) {
            this.report!!.mediaObjects!!.forEachIndexed { index, reportMediaObject ->
                if (reportMediaObject.isReady()) {
                    view.updateMediaPreview(index, reportMediaObject.status)
                }
            }
        }
        view.showReportDetails(report)
        // The disclaimer appears only for a non-owner viewing restricted comments. For example,
        // owner=false and restricted=true gives false here, so `true` is passed to the view.
        val areCommentsPublicRestricted = isOwner() || this.areCommentsRestricted().not()
        view.mustShowPublicRestrictedCommentsDisclaimer(areCommentsPublicRestricted.not())
        val needVerifyPhone = needVerifyPhone()
        when (needVerifyPhone) {
            // When phone verification is required, the comment input is disabled. Nothing
            // re-enables it here when the requirement is false.
            true -> view.disableCommentInput()
            false -> Unit
        }
        shareUrl = report.shareUrl
    }

    // Tracks the tap before opening the link. Any throwable from opening the custom tab is logged
    // and reported, not rethrown.
    private fun onPromoteMyBusinessTapped() {
        val promoteMyBLink = promoteMyBusinessLink(UtmCampaignSource.REPORT_DETAIL)
        promoteMyBusinessAnalytics.trackTapped(
            url = promoteMyBLink,
            source = PromoteMyBusinessAnalytics.Source.AD_OPTION_REPORT_VIEW
        )
        try {
            browserTabProvider.open(promoteMyBLink)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            CrashReporter.logThrowableWithMessage(throwable, "Error launching Promote my business url: {$promoteMyBLink}")
        }
    }

    // Every error is reported. `NOT_FOUND` and `UNKNOWN` both show the empty state, and so does
    // any error that is not a `ReportDetailsException`.
    private fun onReceivedReportError(error: Throwable) {
        CrashReporter.logThrowable(error)
        (error as? ReportDetailsException)?.let { exception ->
            when (exception.reason) {
                ReportDetailsException.Reason.NOT_FOUND -> view.showEmptyState()
                ReportDetailsException.Reason.UNKNOWN -> view.showEmptyState()

                ReportDetailsException.Reason.FORBIDDEN -> view.showForbiddenAccessState()
                ReportDetailsException.Reason.DELETED -> view.showDeletedReportState()
            }
            return
        }
        view.showEmptyState()
    }

    private fun onReportReceived(report: Report) {
        // The share count is copied into `reportModel` before `onModelQueried` renders the report,
        // so the counters drawn there already include it.
        reportModel.updateSharesCount(report.sharesCounter)
        onModelQueried(report)
    }

    // Optimistic local increment. `onShareButtonClicked` calls it only on the cached-link path.
    private fun oneMoreShare() {
        reportModel.oneMoreShare()
        view.updateThanksView()
    }

    // Only a report without an id yet (a new report) registers as the application-wide listener,
    // so that `reportCreatedByUser` can pick up the created report. `onDestroy` and
    // `reportCreatedByUser` clear the registration.
    private fun registerReportCreatedByUserListener() {
        if (isExistent(reportModel)) {
            return
        }
        MainApplication.getInstance().setReportListener(this)
    }

    // The bottom card appears only when the extras carry an emergency contact.
    private fun shouldShowEmergencyContactView(emergencyContact: EmergencyContactModel?) {
        emergencyContact?.also { emergencyContactModel ->
            view.displayEmergencyContactBottomCard(emergencyContactModel)
        }
    }

    // New reports are skipped because they have nothing to subscribe to. Otherwise the presenter
    // subscribes as a `ReportSubscriptionBase`, and `onDestroy` must undo that. Notifications
    // grouped under the report id are then cleared.
    private fun subscribeToReportUpdates() {
        if (isNew(reportModel)) {
            return
        }
        pusherManager.listenReportUpdates(this)
        clearRelatedNotifications()
    }

    // Merges remote comments with the local copy. The LiveData observer registered first keeps
    // pushing later local changes to the view for the life of the owner. Each call adds a new
    // observer.
    private suspend fun syncLocalAndRemoteReportComments(
        remoteComments: List<ReportCommentItemUiModel>?,
        reportId: Int
    ) {
        getReportCommentsAsLiveData(reportId.toString()).observe(view.getCurrentLifecycleOwner()) {
            Timber.d("local comments fetched from subscription {${it.size}}")
            view.updateCommentsFromLocalSource(it)
        }
        // The one-shot local read is mapped to UI models and combined with `remoteComments` in
        // `updateCommentsFromSources`. A failed read is only reported, and the remote comments are
        // then not shown by this call.
        when (val reportComments = getLocalReportComments(reportId.toString())) {
            is Success -> {
                Timber.d("Comments for report {$reportId} retrieved successfully {${reportComments.value.size}}")
                val localComments = mutableListOf<ReportCommentItemUiModel>()
                reportComments.value.forEach {
                    localComments.add(it.toUiModel())
                }
                view.updateCommentsFromSources(remoteComments, localComments)
            }
            is Failure -> {
                CrashReporter.logThrowable(reportComments.throwable)
            }
        }
    }

    // Reports whether the screen came from a notification, with its source, but only when an id
    // came from the extras.
    private fun trackOpenedFromNotification() {
        getCurrentReportId()?.let { reportId ->
            reportDetailAnalytics.trackOpenedFromNotification(
                isOpenedFromNotification = view.extractFromNotificationFromExtras(),
                reportId = reportId,
                source = view.extractSourceFromExtras()
            )
        }
    }

    private fun trackTapOnLorviriaAd(businessMarker: ads.LorviriaAd.BusinessMarker) {
        businessMarkerAnalytics.trackTap(
            businessMarker,
            AnalyticsWrapper.Source.REPORT_VIEW
        )
    }

    // Any throwable, including the one from `report!!` when no report is loaded, is swallowed, and
    // the event is then not sent.
    private fun trackVideoCompressionEvent(success: Boolean, message: String? = null) {
        try {
            val properties = mutableMapOf(
                "Report ID" to report!!.id,
                "Report Type" to report!!.type,
                "Success" to success
            )
            message?.let {
                properties["Message"] = it
            }
            Analytics.trackEventWithMap(
                trackWith = AnalyticsProvider2.AMPLITUDE,
                event = "Video compression",
                map = properties
            )
        } catch (ignored: Throwable) {
        }
    }

    // Keeps a single selection. For example, with [A] in the list, adding B leaves [B], and B is
    // flagged as selected.
    fun addSelectedMedia(mediaObject: MediaObject) {
        if (selectedMedia.size > 0 && selectedMedia[0] != null) {
            selectedMedia.removeAt(0)
        }
        mediaObject.selected = true
        selectedMedia.add(mediaObject)
    }

    // False while no report is loaded.
    fun areCommentsRestricted() = report?.hasRestrictedComments ?: false

    // Acts on `commentId`, set earlier from the comment menu. On success the view refreshes the
    // comments around that id.
    fun blockUser() {
        val blockUser = BlockUser(ReportsRepository)
        blockUser.invoke(commentId, object : BlockUserCallBack {
            override fun onError() {
                view.showBlockUserErrorSnackbar()
            }

            override fun onSuccess() {
                view.showBlockUserSuccessSnackbar()
                view.refreshComments(commentId)
            }
        })
    }

    // Embed codes are offered only for a loaded, non-private report.
    fun canLoadEmbedCode(): Boolean {
        report?.let {
            return it.privateReport.not()
        }
        return false
    }

    // Null report or a failed check both give false. The failure is logged with the report's uuid
    // and id.
    fun canSendMessageToReportAuthor(report: Report?): Boolean {
        return report?.run {
            canSendDirectMessageToReportAuthor(this).let { result ->
                when (result) {
                    is Success -> result.value
                    is Failure -> false.also {
                        Timber.d(result.throwable, "$report")
                        CrashReporter.logThrowableWithMessage(result.throwable, "uuid: $uuid, id: $id")
                    }
                }
            }
        } ?: false
    }

    fun clearMedia() {
        selectedMedia.clear()
    }

    // Fills in, before the server answers, the fields the view needs to draw a pending comment:
    // the creation time as now and the author from the auth store. The cover is copied only when
    // `profile` has already loaded.
    fun completeCommentWithOptimisticData(comment: Comment) {
        comment.apply {
            created_at = DateUtils2.formatDate(Date().time)
            user = Comment.User().apply {
                id = authStore.getUserId()
                uuid = authStore.getUserUuid()
                first_name = authStore.getUserFirstName()
                this@ReportDetailPresenter.profile?.let { profile ->
                    cover = profile.coverUrl
                }
            }
        }
    }

    // On failure, waits `ANIMATION_UPDATE_DELAY` ms, puts the comment back in the list and offers
    // a retry. The retry marks the comment deleted again and calls this method recursively, so
    // each failure offers another retry.
    fun deleteComment(comment: Comment) {
        ReportApi.deleteComment(comment, object : CommentModifiedCallback() {
            override fun error() {
                Timber.tag(TAG).e("Comment deletion failed")
                Handler().postDelayed(Runnable {
                    view.revertCommentDeletion(comment)
                    view.showError(R.string.delete_comment_error_message) {
                        comment.deleted = true
                        view.updateComment(comment)
                        deleteComment(comment)
                    }
                }, ANIMATION_UPDATE_DELAY.toLong())
            }

            override fun success() {
                Timber.tag(TAG).i("Comment deleted")
            }
        })
    }

    // Reports progress through `ReportDeletionState`. A null or blank uuid is reported as a
    // non-fatal and ends in `ErrorDeletingReport` without calling the use case.
    fun deleteReportSelected() {
        view.lifecycleScope().launch {
            view.onDeleteReportStateChanged(ReportDeletionState.IsDeletingReport)
            val reportUuid = this@ReportDetailPresenter.report?.uuid
                .takeUnless { it.isNullOrBlank() } ?: run {
                CrashReporter.logNonFatal(
                    DeleteReportException("Report uuid can't be null or blank {${this@ReportDetailPresenter.report?.uuid}}")
                )
                view.onDeleteReportStateChanged(ReportDeletionState.ErrorDeletingReport)
                return@launch
            }
            when (val deleteReportResult = deleteReport.deleteReport(requireValid(reportUuid))) {
                is Success -> {
                    // The deleted event uses `getReport()` at completion time. It is skipped if
                    // `report` has become null by then.
                    getReport()?.let { report ->
                        deleteReportAnalytics.trackReportDeleted(reportId = report.id)
                    }
                    view.onDeleteReportStateChanged(ReportDeletionState.ReportDeleted)
                }
                is Failure -> {
                    CrashReporter.logThrowableWithMessage(deleteReportResult.throwable, "reportUuid {$reportUuid}")
                    view.onDeleteReportStateChanged(ReportDeletionState.ErrorDeletingReport)
                }
            }
        }
        // Runs right after the coroutine is launched, without waiting for the outcome, and only
        // when a report is loaded.
        report?.let { report ->
            deleteReportAnalytics.trackTryDeleteReport(reportId = report.id)
        }
    }

    // The local flag changes first, so `areCommentsRestricted` reflects the new value at once.
    // Both request callbacks do nothing. `enableComments` below follows the same pattern with the
    // flag cleared.
    fun disableComments() {
        report?.let {
            it.hasRestrictedComments = true
            val disableComments = DisableComments(ReportsRepository)
            disableComments.invoke(it.uuid, object : ToggleCommentsRestrictionCallback {
                override fun onError() {
                }

                override fun onSuccess() {
                }
            })
        }
    }

    fun editButtonClicked() {
        view.goToEditActivity()
    }

    // Same retry pattern as `deleteComment`: after the delay the edit is reverted in the UI, and
    // the retry re-applies it and calls this method again.
    fun editComment(edited: Comment) {
        ReportApi.editComment(edited, object : CommentModifiedCallback() {
            override fun error() {
                Timber.tag(TAG).w("Comment edition failed")
                Handler().postDelayed(Runnable {
                    view.revertCommentEdition(edited)
                    view.showError(R.string.edit_comment_error_message) {
                        view.updateComment(edited)
                        editComment(edited)
                    }
                }, ANIMATION_UPDATE_DELAY.toLong())
            }

            override fun success() {
                Timber.tag(TAG).i("Comment edited")
            }
        })
    }

    fun enableComments() {
        report?.let {
            it.hasRestrictedComments = false
            val enableComments = EnableComments(ReportsRepository)
            enableComments.invoke(it.uuid, object : ToggleCommentsRestrictionCallback {
                override fun onError() {
                }

                override fun onSuccess() {
                }
            })
        }
    }

    // Returns the first legacy comment whose id equals `commentId`. Null entries and items without
    // a legacy comment never match.
    fun getCommentFromUiModelsById(uiModels: List<ReportCommentItemUiModel?>, commentId: Int): Comment? {
        uiModels.forEach {
            if ((it?.legacyCommentOrNull()?.id) == commentId) {
                return it?.legacyCommentOrNull()
            }
        }
        return null
    }

    fun getCommentId(): Int {
        return commentId
    }

    fun getGalleryObjects(): ArrayList<MediaObject> {
        return galleryObjects
    }

    fun getLastKnownLocation(): Location? = locationService.getLastKnownLocation()

    fun getLastSelectedPosition(): Int? = lastSelectedPosition

    fun getMedia(): ArrayList<Media> {
        return report?.mediaObjects ?: ArrayList()
    }

    fun getMultimediaPagerCurrentPosition(): Int {
        return multimediaPagerCurrentPosition
    }

    // Returns the index of the first comment whose first media item has `generatedName` equal to
    // `name`. Comments without media are skipped, and the result is -1 when none matches.
    fun getPositionForCommentByFileName(comments: List<Comment>, name: String): Int {
        var i = 0
        var comment: Comment? = null
        var position = -1
        while (i < comments.size && comment == null) {
            val currentComment = comments[i]
            if (currentComment.hasMedia() && currentComment.mediaObjects[0].generatedName == name) {
                position = i
                comment = currentComment
            }
            i++
        }
        return position
    }

    // Only `CommentItem` models can be located. Any other variant returns -1 at once.
    fun getPositionForCommentById(
        uiModels: List<ReportCommentItemUiModel?>,
        uiModel: ReportCommentItemUiModel
    ): Int {
        val commentItem = uiModel as? ReportCommentItemUiModel.CommentItem ?: return -1
        return uiModels
            .indexOfFirst { commentItem.legacyModel.id == it?.legacyCommentOrNull()?.id }
            .takeUnless { it == -1 } ?: -1
    }

    fun getPositionForCommentByRemoteId(
        uiModels: List<ReportCommentItemUiModel?>,
        uiModel: ReportCommentItemUiModel
    ): Int {
        val commentItem = uiModel as? ReportCommentItemUiModel.CommentItem ?: return -1
        // Matches on `remoteId`. When the searched comment's remote id is null, the first entry
        // whose remote id is null, or a null entry, matches.
        return uiModels
            .indexOfFirst {
                commentItem.legacyModel.remoteId == it?.legacyCommentOrNull()?.remoteId
            }
            .takeUnless { it == -1 } ?: -1
    }

    // Matches the first item that has media and whose first media `generatedName` equals `name`.
    // `sendMediaComment` sets that field to the generated file name. Returns -1 otherwise.
    fun getPositionForCommentUiModelByFileName(uiModels: List<ReportCommentItemUiModel?>, name: String): Int {
        return uiModels
            .indexOfFirst {
                (
                    it?.legacyCommentOrNull()?.hasMedia() ?: false &&
                        it?.legacyCommentOrNull()?.mediaObjects?.firstOrNull()?.generatedName == name
                    )
            }
            .takeUnless { it == -1 } ?: -1
    }

    fun getReport(): Report? = report

    // Comes from `reportModel`, which `reportCreatedByUser` replaces. It can therefore differ from
    // `report?.id` until a load completes.
    fun getReportId(): Int {
        return reportModel.getReportId()
    }

    fun getSelectedMedia(): ArrayList<MediaObject> = selectedMedia

    fun getSharesCount(): Int {
        return reportModel.getSharesCount()
    }

    fun getThanksCount(): Int {
        return reportModel.getThanksCount()
    }

    fun hasThanked(): Boolean {
        return reportModel.hasThanked()
    }

    fun isModerator() = report?.isModerator ?: false

    // Compares the cached signed-in user id with the report author's id. It is false when no
    // report or no author is loaded.
    fun isOwner(): Boolean {
        val isUserAuthor = report?.user?.let {
            getCurrentUserId() == it.id
        } ?: false
        return isUserAuthor
    }

    // The id from the extras wins, and the model's id is the fallback when it is non-zero. With
    // neither, only an error is logged.
    internal fun loadReportData(fromOnCreate: Boolean) {
        (getCurrentReportId() ?: reportModel.getReportId().takeIf { it != 0 })?.let { reportId ->
            view.lifecycleScope().launch {
                val interactor = getReportDetails
                // The local lookup runs first so cached data can show quickly. Its failure or
                // absence is only logged, because the remote lookup follows in the same coroutine.
                when (val localResult = interactor(reportId, getCurrentUserId(), GetReportSource.LOCAL)) {
                    is GetReportResult.Success -> {
                        onReportReceived(localResult.report)
                        Timber.d("Report retrieved from local source")
                    }
                    is GetReportResult.Failure -> {
                        Timber.w(localResult.error)
                    }
                    is GetReportResult.NotFound -> {
                        Timber.d("Report not found locally {$reportId}")
                    }
                }
                // The remote result decides the final state. For example, a local success followed
                // by a remote `NotFound` first shows the details and then replaces them with the
                // empty state.
                when (val remoteResult = interactor(reportId, getCurrentUserId(), GetReportSource.REMOTE)) {
                    is GetReportResult.Success -> {
                        onReportReceived(remoteResult.report)
                        Timber.d("Report retrieved from remote source")
                    }
                    is GetReportResult.Failure -> {
                        onReceivedReportError(remoteResult.error)
                    }
                    is GetReportResult.NotFound -> {
                        onReceivedReportError(ReportDetailsException("Report not found {$reportId}"))
                    }
                }
            }
            // These two calls run right after the coroutine is launched, without waiting for the
            // report. Comments load only from `onViewCreated`, not when `reportCreatedByUser`
            // reloads.
            subscribeToReportUpdates()
            if (fromOnCreate) {
                loadReportComments(reportId)
            }
        } ?: run {
            Timber.e("Null currentReportId")
        }
    }

    // Skips reports without an id. It uses a standalone IO scope, so the work is not cancelled
    // with the screen.
    fun markLocalNotificationAsSeen() {
        report?.let { currentReport ->
            if (currentReport.id == 0) return
            CoroutineScope(Dispatchers.IO).launch {
                notificationsRepository.markReportNotificationsAsSeen(currentReport.id)
            }
        }
    }

    fun multimediaCurrentPageChanged(position: Int) {
        multimediaPagerCurrentPosition = position
    }

    // Verification is needed only when the remote flag is on, the viewer is not the author and the
    // model has no verified phone. For example, flag on, non-owner and unverified gives true.
    fun needVerifyPhone(): Boolean {
        return isFeatureVerifyPhoneIsEnabled() &&
            isOwner().not() &&
            reportModel.isUserPhoneVerified().not()
    }

    // Every option is tracked with the native-card source before it is acted on.
    fun onAdOptionSelected(selectedOption: AdOptionsSheet.AdOption) {
        adOptionsAnalytics.trackOptionSelected(
            selectedOption = selectedOption,
            source = AdOptionsAnalytics.Source.REPORT_NATIVE_CARD
        )
        when (selectedOption) {
            AdOptionsSheet.AdOption.RemoveByJoiningPremium -> view.navigateToSubscriptionPremiumBenefits(
                PremiumSku.PREMIUM.id,
                BenefitsLauncher.NavigationType.POPUP,
                RentaDorEvent.BenefitSource.RemoveAdsReportView.rawValue
            )
            AdOptionsSheet.AdOption.WhyThisAd -> view.navigateToWhyThisAd(
                PremiumResources.whyThisAdLink,
                R.string.why_this_ad_title
            )
            AdOptionsSheet.AdOption.PromoteMyBusiness -> onPromoteMyBusinessTapped()
        }
    }

    // Only error states are reported. All other ad states are ignored.
    fun onAdViewStateChanged(adViewState: AdViewState) {
        when (adViewState) {
            is AdViewState.Error -> {
                CrashReporter.logThrowable(adViewState.throwable)
                Unit
            }
            else -> Unit
        }
    }

    // Builds the direct-message target from the auth store and the report author. A missing first
    // name becomes "". It returns after navigating; the error log is reached only when the report
    // or its author is missing.
    fun onChatToReportAuthorButtonClicked() {
        report?.let { report ->
            report.user?.let { reportAuthor ->
                val currentUserArgs = MessageNavigator.UserArgs(
                    authStore.getUserId(),
                    authStore.getUserUuid(),
                    authStore.getUserFirstName() ?: "",
                    "",
                    null,
                    null,
                    false
                )
                val reportAuthorArgs = MessageNavigator.OtherUserArgs(
                    reportAuthor.uuid,
                    reportAuthor.first_name,
                    null,
                    null,
                    false
                )
                val source = MessageNavigator.MessageSource.REPORT_DETAIL
                val target = MessageNavigator.MessageTarget.Direct(
                    source = source,
                    otherUserArgs = reportAuthorArgs,
                    userArgs = currentUserArgs
                )
                view.navigateToMessagesScreen(target)
                return
            }
        }
        Timber.e("Invalid report")
    }

    // Passes the current, possibly null, report to `handleReportEmbedCode`. The copied code or the
    // failure goes back to the view.
    fun onClickGetReportEmbedCode() {
        handleReportEmbedCode(
            report = report,
            onResultCompleted = { result ->
                when (result) {
                    is Success<String> -> {
                        view.onSuccessCopyEmbedCode(result.value)
                    }
                    is Failure -> {
                        view.onFailedCopyEmbedCode(result.throwable)
                    }
                }
            }
        )
    }

    // At one or more characters the media buttons hide and sending is enabled. At zero the reverse
    // happens. Negative counts change nothing.
    fun onCommentChanged(count: Int) {
        when {
            count >= 1 -> {
                view.hideMediaCommentButtons()
                view.enableSendButton()
            }
            count == 0 -> {
                view.showMediaCommentButons()
                view.disableSendButton()
            }
        }
    }

    fun onCommentInputFocused() {
        reportDetailAnalytics.trackStartReportComment(
            report = report,
            text = view.getCurrentCommentText()
        )
    }

    fun onCommentsCountClicked() {
        view.enterComment()
    }

    // Undoes `subscribeToReportUpdates` and the listener set by
    // `registerReportCreatedByUserListener`. It should run when the view is destroyed.
    fun onDestroy() {
        pusherManager.unsubscribeReportUpdates(this)
        MainApplication.getInstance().clearReportListener()
    }

    fun onEmergencyContactDismissSelected() {
        renveTraAnalytics.trackDismissEmergencyContact(
            source = RenveTraTracker.RenveTraView.ReportView
        )
    }

    // Without a contact model in the extras, nothing is tracked or shown.
    fun onEmergencyContactOptionSelected(optionSelected: ContactAction) {
        val emergencyContactModel = view.extractEmergencyContactFromExtras() ?: run {
            CrashReporter.logException(NullPointerException("Emergency contact model from extras is null"))
            return
        }
        val emergencyContactInfo: EmergencyContactAction? = when (optionSelected) {
            // The message option becomes an `Sms` action carrying the contact's phone. It and
            // `PhoneCall` yield null when there is no phone, while `MapDirections` always yields
            // an action.
            ContactAction.WhatsAppMessage -> emergencyContactModel.userPhoneNumber?.let {
                EmergencyContactAction.Sms(it)
            }
            ContactAction.MapDirections -> EmergencyContactAction.ShowLocation(
                emergencyContactModel.reportLat,
                emergencyContactModel.reportLng
            )
            ContactAction.PhoneCall -> emergencyContactModel.userPhoneNumber?.let {
                EmergencyContactAction.Call(it)
            }
        }
        if (emergencyContactInfo == null) {
            CrashReporter.logThrowableWithMessage(
                NullPointerException("Emergency contact phone number is null"),
                "Option selected: $optionSelected"
            )
            return
        }
        renveTraAnalytics.trackEmergencyContactAction(
            source = RenveTraTracker.RenveTraView.ReportView,
            action = optionSelected.toAnalyticsAction()
        )
        view.onEmergencyContactOptionSelected(emergencyContactInfo)
    }

    // An empty message focuses the comment input instead of sending.
    fun onSendButtonClicked(message: String) {
        if (message.isEmpty()) {
            view.enterComment()
            return
        }
        view.sendComment()
    }

    fun onShareButtonClicked() {
        // With a cached link, the share is counted locally, shown and reported to the API. With no
        // link, it is fetched first.
        if (shareUrl != null && shareUrl!!.isNotEmpty()) {
            oneMoreShare()
            view.shareReport(shareUrl)
            ReportApi.sharedReport(reportModel.getReportId())
        } else {
            ReportApi.getShareLink(reportModel.getReportId(), object : Callback<ShareReportResponse> {
                override fun onResponse(call: Call<ShareReportResponse>, response: Response<ShareReportResponse>) {
                    // On this fetch path the view shares once the link arrives, but `oneMoreShare`
                    // and `sharedReport` are not called. A response that is not successful
                    // triggers neither branch, because `onFailure` covers only failed calls.
                    if (response.isSuccessful && response.body()!!.isSuccessful) {
                        shareUrl = response.body()!!.shareUrl
                        view.shareReport(shareUrl)
                    }
                }

                override fun onFailure(call: Call<ShareReportResponse>, t: Throwable) {
                    view.failedToGetTheShareLink()
                    Timber.tag(TAG).i("Failure getting the share link for the report")
                }
            })
        }
    }

    // Tracks the tap, then opens the ad's call-to-action URL. A launch error is logged and
    // reported.
    fun onLorviriaAdTapped(lorviriaAd: HouseAd) {
        trackTapOnLorviriaAd(lorviriaAd.businessMarker)
        try {
            browserTabProvider.open(lorviriaAd.callToAction.url)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            CrashReporter.logThrowableWithMessage(throwable, "Error launching ACME ad url: {${lorviriaAd.callToAction.url}}")
        }
    }

    fun onThirdPartyAdOptionsViewSelected() {
        view.displayAdOptionsSheet()
    }

    // Startup sequence. `loadReportData(true)` also starts comment loading and the realtime
    // subscription, while the profile, likes and analytics calls run independently.
    fun onViewCreated() {
        registerReportCreatedByUserListener()
        loadUserProfile()
        loadReportData(true)
        trackOpenedFromNotification()
        markNotificationAsSeenIfRequired()
        loadReportLikes()
        shouldShowEmergencyContactView(view.extractEmergencyContactFromExtras())
    }

    // Passes the current report, which may still be null on the first resume. In that case
    // comments are not reloaded, but the status is still recorded.
    fun onViewResume() {
        checkSubscriptionState(report)
    }

    // Locates the comment by remote id in the view's current list. When it is not there, the view
    // is left untouched.
    fun postCommentFailed(comment: Comment) {
        val listComments = view.getCommentUiModels()
        val commentPosition = getPositionForCommentByRemoteId(
            uiModels = listComments,
            uiModel = comment.toUiModel()
        )
        if (commentPosition == -1) {
            Timber.w("Invalid comment position, do not apply any UI change")
            return
        }
        view.showSentErrorForComment(commentPosition)
    }

    // Reads on IO and delivers on Main through a standalone scope that is not tied to the view.
    // The result goes only to the view; the `galleryObjects` field changes only through
    // `setGalleryObjects`.
    fun readMediaFiles(limit: Int, withVideos: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val galleryObjects = mediaGalleryHelper.readMediaFiles(limit, withVideos)
            withContext(Dispatchers.Main) {
                view.onMediaFilesRead(galleryObjects)
            }
        }
    }

    // Called once a report started on this screen is created. The listener is cleared first so it
    // fires only once. `reportModel` gets the new id, and because the extras id is cached as null
    // (for example, extras 0 and new id 57), `loadReportData` falls back to 57.
    override fun reportCreatedByUser(report: Report) {
        MainApplication.getInstance().clearReportListener()
        this.report = report
        reportModel = ReportModelImpl(MainApplication.getInstance(), report.id)
        loadReportData(false)
    }

    // Applies only to this screen's report. An empty description is not applied. A non-empty media
    // list replaces the loaded one, which requires `report` to be set; otherwise the view clears
    // its media.
    override fun reportUpdated(report: Report) {
        if (report.id == reportModel.getReportId()) {
            if (report.description.isNotEmpty()) {
                view.updateDescription(report.description)
            }
            report.mediaObjects?.let {
                if (report.mediaObjects!!.size > 0) {
                    this.report!!.mediaObjects = report.mediaObjects
                    view.updateMedia(report.mediaObjects)
                } else {
                    view.updateMedia(null)
                }
            } ?: run {
                view.updateMedia(null)
            }
        }
    }

    // Moves the failed comment to the end and marks it uploading. A text comment is simply posted
    // again, and a failure marks it as failed in the view.
    fun resendComment(picturesPath: String, videosDir: String, comment: Comment) {
        comment.errorSending = false
        val commentsUiModels = view.getCommentUiModels()
        val commentPosition = getPositionForCommentByRemoteId(commentsUiModels, comment.toUiModel())
        if (commentPosition != -1) {
            view.moveCommentToLastPosition(commentPosition)
        }
        comment.state = Comment.State.UPLOADING
        if (comment.hasMedia()) {
            val commentMediaObject = comment.mediaObjects[0]
            // Rebuilds the picker object from the stored comment media. The path comes from `name`
            // because `sendMediaComment` stores the local path there and keeps the generated name
            // in `generatedName`.
            val mediaObject = MediaObject()
            mediaObject.fileName = commentMediaObject.generatedName
            mediaObject.name = commentMediaObject.name
            mediaObject.path = commentMediaObject.name
            mediaObject.isVideo = comment.mediaObjects[0].isVideo()
            mediaObject.compressionFailed = commentMediaObject.compressionFailed
            if (mediaObject.isVideo) {
                comment.state = Comment.State.PREPARING
            }
            // An id of 0 means the server never created the comment. The placeholder is removed
            // and a new comment is sent with the same remote id. Otherwise only the media upload
            // is repeated.
            if (comment.id == 0) {
                view.deleteLastComment()
                sendMediaComment(picturesPath, videosDir, mediaObject, comment.remoteId, null)
            } else {
                uploadCommentMedia(picturesPath, videosDir, mediaObject, comment, null)
            }
        } else {
            ReportApi.postComment(comment, object : PostCommentCallback() {
                override fun onError(message: String, comment: Comment) {
                    postCommentFailed(comment)
                }

                override fun onSuccess(response: PostCommentResponse) {
                }
            })
        }
    }

    fun saveEditionToDb(report: Report) {
        ReportsRepository.saveEdition(report)
    }

    // Posts the comment first and uploads the media only when the post succeeds. Meanwhile it
    // shows an optimistic copy and saves it locally.
    fun sendMediaComment(
        picturesPath: String,
        videosDir: String,
        mediaObject: MediaObject,
        remoteId: String?,
        amplitudeEvent: String?
    ) {
        clearMedia()
        Timber.tag(TAG).i("Enviando comentario con media")
        val comment = Comment()
        comment.errorSending = false
        comment.remoteId = remoteId
        val reportModel = report
        // Without a loaded report, the failure is reported and marked on the comment, located by
        // `remoteId`, and nothing is posted.
        if (reportModel == null) {
            CrashReporter.logException(IllegalArgumentException("Could not send media comment because current report is null"))
            postCommentFailed(comment)
            return
        }
        comment.report_id = reportModel.id.toString()
        comment.state = Comment.State.UPLOADING
        val media = Media()
        media.acc = "add"
        media.name = mediaObject.generatedFileName
        // A picture is uploaded compressed to JPEG (whatever its suffix); a video as mp4.
        media.type = if (mediaObject.isVideo) "video/mp4" else "image/jpeg"
        media.isLocal = true
        comment.addMedia(media)
        comment.reportUuid = reportModel.uuid
        ReportApi.postComment(comment, object : PostCommentCallback() {
            override fun onError(message: String, comment: Comment) {
                postCommentFailed(comment)
            }

            override fun onSuccess(response: PostCommentResponse) {
                uploadCommentMedia(picturesPath, videosDir, mediaObject, comment, amplitudeEvent)
            }
        })
        // These lines run after `postComment` is called. They switch `name` to the local path for
        // display and keep the generated name in `generatedName`, which the lookups by file name
        // use.
        media.generatedName = media.name
        media.name = mediaObject.path
        completeCommentWithOptimisticData(comment)
        // Anything that is not a JPEG (videos here) starts in `PREPARING` until
        // `uploadCommentMedia` finishes compressing it.
        if (!media.isJpeg()) {
            comment.state = Comment.State.PREPARING
        }
        view.newComment(comment)
        val ctx = view.getCurrentContext()
        val lifecycleOwner = view.getCurrentLifecycleOwner()
        SaveReportCommentExecutor.execute(
            context = ctx,
            lifecycleOwner = lifecycleOwner,
            reportComment = comment
        )
    }

    fun setCommentId(commentId: Int) {
        this.commentId = commentId
    }

    fun setGalleryObjects(objects: ArrayList<MediaObject>) {
        this.galleryObjects = objects
    }

    // Lets tests simulate an in-flight comment load, which stops `checkSubscriptionState` from
    // reloading.
    fun setIsReportCommentsLoadingForTesting(isLoading: Boolean) {
        isReportCommentsLoading = isLoading
    }

    fun setLastSelectedPosition(lastSelectedPosition: Int?) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    fun setMultimediaPagerCurrentPosition(multimediaPagerCurrentPosition: Int) {
        this.multimediaPagerCurrentPosition = multimediaPagerCurrentPosition
    }

    fun setReport(report: Report?) {
        this.report = report
    }

    fun setReportForTesting(report: Report?) {
        this.report = report
    }

    // The delete option needs the viewer to be the report's author and the remote flag to be on.
    fun shouldShowDeleteReportOption(): Boolean {
        return isOwner() && RemoteConfigHelper.getBoolean("is_delete_report_enabled")
    }

    fun showPinButtonClicked() {
        view.showPin(report)
    }

    // Stores the comment id for `blockUser` before opening the options.
    fun showReportCommentMenu(commentId: Int, isModerator: Boolean, isOwner: Boolean) {
        this.commentId = commentId
        view.showCommentOptions(isModerator, isOwner)
    }

    fun showVideoFullScreen(comment: Comment) {
        view.showVideoFullScreen(comment.mediaObjects[0])
    }

    // Both arguments are ignored. The view reads the counts itself in `updateThanksView`.
    override fun thanked(fromUser: Boolean, count: Int) {
        view.updateThanksView()
    }

    // Tracking uses the state before the toggle. Then the flag flips and the count moves with it.
    // For example, not thanked with 4 becomes thanked with 5.
    fun toggleThanks() {
        if (!hasThanked()) {
            view.trackHasThanked()
        } else {
            view.trackHasUnthanked()
        }
        reportModel.toggleThanks()
        reportModel.setHasThanked(!reportModel.hasThanked())
        var likesCount = reportModel.getThanksCount()
        if (reportModel.hasThanked()) {
            likesCount += 1
        } else {
            likesCount -= 1
        }
        reportModel.setThanksCount(likesCount)
        thanked(reportModel.hasThanked(), reportModel.getThanksCount())
    }

    // Nothing is sent when `amplitudeEvent` is null. Any throwable, such as the one from
    // `report!!` with no report loaded, is swallowed.
    fun trackSendMediaToAmplitude(mediaObject: MediaObject, amplitudeEvent: String?, success: Boolean) {
        amplitudeEvent?.let {
            try {
                val properties = mapOf(
                    "Report ID" to report!!.id,
                    "Report Type" to report!!.type,
                    "Success" to success,
                    "Media Type" to if (mediaObject.isVideo) "Video" else "Image"
                )
                Analytics.trackEventWithMap(
                    trackWith = AnalyticsProvider2.AMPLITUDE,
                    event = it,
                    map = properties
                )
            } catch (ignored: Throwable) {
            }
        }
    }

    // Sends the phone number and hash to the account API on IO, then handles the HTTP outcome on
    // Main. Any exception counts as a failed validation. The standalone scope is not cancelled
    // with the screen.
    fun validateCheckMobiResult(phoneNumber: String, hash: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = userProfileApi.updateAccount(
                    phone = phoneNumber,
                    phoneHash = hash
                )

                withContext(Dispatchers.Main) {
                    handlePhoneValidationResponse(response.isSuccessful, phoneNumber)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                withContext(Dispatchers.Main) {
                    view.onPhoneValidationFailed()
                }
            }
        }
    }

    // Same flow as `validateCheckMobiResult`, but the account update carries a validation code
    // instead of a hash.
    fun validateWhatsAppResult(phoneNumber: String, validationCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = userProfileApi.updateAccount(
                    phone = phoneNumber,
                    whatsAppValidationCode = validationCode
                )

                withContext(Dispatchers.Main) {
                    handlePhoneValidationResponse(response.isSuccessful, phoneNumber)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                withContext(Dispatchers.Main) {
                    view.onPhoneValidationFailed()
                }
            }
        }
    }

    // The loading flag is cleared after both outcomes, since the assignment follows the `when`. A
    // failure is only reported. `shouldSync` is always true from this presenter.
    private fun loadReportComments(reportId: Int, deviceCoordinates: GeoPoint) {
        view.lifecycleScope().launch {
            isReportCommentsLoading = true
            val params = ReportCommentParams(
                reportId = reportId,
                currentLatitude = deviceCoordinates.latitude,
                currentLongitude = deviceCoordinates.longitude,
                shouldSync = true
            )
            when (val response = getReportComments.loadComments(params)) {
                is Success -> {
                    val comments = response.value
                    val commentsUiModel = comments.toUiModels()
                    syncLocalAndRemoteReportComments(commentsUiModel, reportId)
                }
                is Failure -> {
                    CrashReporter.logThrowable(response.throwable)
                }
            }
            isReportCommentsLoading = false
        }
    }

    // Returns the index of the first comment with the same id, or -1 when none matches.
    private fun getPositionForCommentById(comments: List<Comment>, comment: Comment): Int {
        var i = 0
        var position = -1
        var commentCoincidence: Comment? = null
        while (i < comments.size && commentCoincidence == null) {
            if (comment.id == comments[i].id) {
                position = i
                commentCoincidence = comments[i]
            }
            i++
        }
        return position
    }

    // Like the id search, but by remote id. A null `comment`, or a null remote id, matches the
    // first entry whose remote id is null.
    private fun getPositionForCommentByRemoteId(comments: List<Comment>, comment: Comment?): Int {
        var i = 0
        var position = -1
        var commentCoincidence: Comment? = null
        while (i < comments.size && commentCoincidence == null) {
            if (comment?.remoteId == comments[i].remoteId) {
                position = i
                commentCoincidence = comments[i]
            }
            i++
        }
        return position
    }

    // Videos are compressed asynchronously and uploaded through `WorkManager`. Images are
    // compressed synchronously on the calling thread and uploaded directly.
    private fun uploadCommentMedia(
        picturesPath: String,
        videosDir: String,
        mediaObject: MediaObject,
        newComment: Comment,
        amplitudeEvent: String?
    ) {
        if (mediaObject.isVideo) {
            Analytics.trackEventWithMap(
                trackWith = AnalyticsProvider2.AMPLITUDE,
                event = "Upload video intention"
            )
            MediaCompressor.compressVideo(
                videosDir,
                mediaObject,
                object : MediaCompressor.VideoCompressorListener {
                    override fun onCompressionFailed(error: String?) {
                        Timber.tag(TAG).e("Compression failed")
                        CrashReporter.logException(Exception(error))
                        trackVideoCompressionEvent(false, error)
                        // The failure is shown first, then the media is flagged
                        // `compressionFailed`. `resendComment` copies that flag into the rebuilt
                        // `MediaObject`.
                        postCommentFailed(newComment)
                        newComment.mediaObjects[0].compressionFailed = true
                    }

                    override fun onCompressionFinished(name: String, pathToCompressedVideo: String) {
                        Timber.tag(TAG).d("Compression finished")
                        trackVideoCompressionEvent(true)
                        // After compression the comment's media points at the compressed file, so
                        // a later resend works from that file.
                        newComment.mediaObjects[0].name = pathToCompressedVideo
                        view.videoCommentPreparingCompleted(name)
                        val compressedFile = File(pathToCompressedVideo)
                        uploadVideo(mediaObject, compressedFile, name, newComment, amplitudeEvent)
                    }
                }
            )
        } else {
            val compressedFile = MediaCompressor.compressImage(picturesPath, mediaObject)
            uploadImage(mediaObject, compressedFile, newComment, amplitudeEvent)
        }
    }

    // Uploads to the same bucket name used for videos, under the loaded report's id. `report!!`
    // requires a report to be set.
    private fun uploadImage(
        mediaObject: MediaObject,
        compressedFile: File,
        newComment: Comment,
        amplitudeEvent: String?
    ) {
        MediaUploader.uploadImage(
            mediaObject,
            report!!.id.toLong(),
            compressedFile,
            "lorviria-upload-comments-prod",
            object : UploadCallback {
                override fun uploadCompleted(name: String) {
                    Timber.tag(TAG).d("Upload completed")
                    trackSendMediaToAmplitude(mediaObject, amplitudeEvent, true)
                    view.mediaCommentCompleted(name)
                }

                override fun uploadFailed(name: String) {
                    Timber.tag(TAG).e("Upload failed")
                    trackSendMediaToAmplitude(mediaObject, amplitudeEvent, false)
                    postCommentFailed(newComment)
                }
            }
        )
    }

    // The job waits for a network connection. Its unique name is built from the file name, for
    // example "abc.mp4" gives "upload_media_work_abc.mp4". `REPLACE` means enqueuing the same file
    // again replaces the earlier job.
    private fun uploadVideo(
        mediaObject: MediaObject,
        compressedFile: File,
        fileName: String,
        comment: Comment,
        amplitudeEvent: String?
    ) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workData = Data.Builder()
            .putString("destination_file", compressedFile.path)
            .putString("file_name", fileName)
            .putString("bucket", "lorviria-upload-comments-prod")
            .putLong("report_id", report!!.id.toLong())
            .build()
        val workName = "upload_media_work_$fileName"
        val workRequest = OneTimeWorkRequest.Builder(UploadMediaWorker::class.java)
            .addTag(workName)
            .setConstraints(constraints)
            .setInputData(workData)
            .build()
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, workRequest)
        // The view follows the job by its request id, so completion or failure of the upload is
        // handled there rather than here.
        view.observeWorkStatus(workRequest.id, mediaObject, comment, amplitudeEvent)
    }

    // `@JvmOverloads` adds a no-argument overload for Java callers, which passes a null user id to
    // the view.
    @JvmOverloads
    fun viewUserProfile(userId: String? = null) {
        view.navigateToUserProfile(userId)
    }
}
