/*
 * Runs the SOS report creation screen: it keeps one Report and a list of chosen media, and drives
 * the view through the flow. At view creation, the report's category, resolved in init, sets the
 * defaults for the anonymous, neighbour-notify and private flags. A create request checks the
 * connection, copies the description and adds media names to the report. It then posts the report,
 * retrying on HTTP errors, and after success compresses and uploads each chosen file. The view is
 * finished only once every upload has reported back, whether it succeeded or failed.
 */
package cl.lorviria.panicbuttonandroid.app.ui.sos

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.toSFHttpApiException
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ErrorUtil
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PostReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportApi
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryAdapter
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaCompressor
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaUploader
import app.crash.CrashReporter
import app.core.UploadCallback
import app.media2.MediaGalleryHelper
import util.MediaLimits
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.models.common.Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import timber.log.Timber
import util.intToBoolean

class CreateSosReportPresenter(
    val view: CreateSosReportView,
    private val report: Report,
    private val mediaGalleryHelper: MediaGalleryHelper,
    val createReportAnalytics: CreateReportAnalytics,
) : AbstractGalleryPresenter {
    /**
     * Filled by gallery taps and camera shots, or replaced outright by
     * mediaObjectsSelectedFromGallery, which stores the caller's own list. Whether it is empty
     * decides if uploads run after the report is created.
     */
    var selectedMedia: ArrayList<MediaObject> = arrayListOf()

    val reportTypeId get() = report.type

    /**
     * Set to true by errorCreatingReport and back to false when a post succeeds; nothing in this
     * class reads it.
     */
    private var errorCreating = false

    companion object {
        const val TAG = "CreateSosReport"
    }

    /**
     * Caches the category for report.type; getTypeFor yields null if the lookup throws, and the
     * setup*Icon methods then fall back to a default ReportType.
     */
    init {
        report.apply {
            reportType = getTypeFor(this)
        }
    }

    override fun mediaObjectSelected(
        adapter: MediaGalleryAdapter,
        mediaObject: MediaObject,
        source: AbstractGalleryPresenter.AnalyticsSource?,
    ) {
        // Set before the selected check, so an object being deselected also gets the source tag.
        mediaObject.rawSource = source?.toAddMediaIntentSource()?.rawValue

        // The adapter has already flipped the selected flag; true adds the object and records
        // analytics, false removes it by equality.
        if (mediaObject.selected) {
            selectedMedia.add(mediaObject)
            createReportAnalytics.trackAddMediaIntention(
                mediaObject.isVideo,
                source?.toAddMediaIntentSource(),
            )
        } else {
            selectedMedia.remove(mediaObject)
        }
        view.updateCameraView()
    }

    override fun canSelectMediaObject(): Boolean {
        // Checked before a selection is made; with a limit of 5 and 5 items chosen, this returns
        // false.
        return selectedMedia.size < MediaLimits.maxMediaObjects()
    }

    fun hideKeyboard() {
        view.hideKeyboard()
    }

    fun mediaObjectsSelectedFromGallery(mediaObjects: ArrayList<MediaObject>) {
        selectedMedia = mediaObjects
    }

    fun mustNotifyNeighbors(): Boolean {
        // Only the stored value 1 counts as on; 0 or any other number is false.
        return report.notifyNeighbours == 1
    }

    fun onCreateReportRequested(
        currentReportDescription: String?,
        mediaDirectoryPath: String?,
    ) {
        // Checked before any change to the report, so an offline attempt leaves the description
        // and media untouched.
        if (!ReportApi.hasConnection()) {
            Timber.tag(TAG).w("Cannot create report, not connected")
            errorCreatingReport(ErrorType.INVALID_CONNECTION)
            return
        }

        // A null description keeps whatever the report already holds.
        if (currentReportDescription != null) {
            report.description = currentReportDescription
        }

        // Runs before posting so the new media names go out with the report; the returned list is
        // ignored.
        attachMediaTo(report, selectedMedia)
        view.isSendingReport(true)

        // Create report remote
        Timber.tag(TAG).d("Creating report remotely")
        createReport(report) { result ->
            when (result) {
                is Result.Success -> {
                    errorCreating = false
                    // With no media the screen finishes at once; otherwise it finishes only in the
                    // upload completion callback below.
                    if (selectedMedia.isEmpty()) {
                        Timber.tag(TAG).d("Report created {${report.toDebugString()}}")
                        view.finishWithSuccessResult()
                    } else {
                        Timber.tag(TAG).d("Report created, uploading media {${report.toDebugString()}}")
                        view.isUploadingMedia(true)

                        // The server's reportId is used for the uploads, not the Int copy stored
                        // on the report.
                        handleSelectedMedia(
                            selectedMedia,
                            mediaDirectoryPath,
                            result.value.reportId,
                        ) {
                            Timber.tag(TAG).d("Report media uploading completed")
                            view.isUploadingMedia(false)
                            view.finishWithSuccessResult()
                        }
                    }
                }

                is Result.Failure -> {
                    CrashReporter.logThrowable(result.throwable)
                    errorCreatingReport(toErrorType(result.throwable))
                }
            }
        }
    }

    fun onPictureClicked() {
        view.takePicture()
    }

    fun onViewCreated() {
        view.setupGallery()
        setupNotifyNeighborsIcon()
        setupAnonymousActionIcon()
        setupPrivateActionIcon()
        createReportAnalytics.trackViewedCreateReportScreen(
            reportType = report.type,
            source = null,
        )
        view.openKeyboard()
    }

    override fun openGallery(source: AbstractGalleryPresenter.AnalyticsSource?) {
        view.openGallery(source)
    }

    override fun readMediaFiles(
        limit: Int,
        withVideos: Boolean,
    ) {
        // A new IO scope is created for each call, so the read is not tied to the presenter's
        // lifetime; results are handed to the view on the Main dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val mediaFiles = mediaGalleryHelper.readMediaFiles(limit, withVideos)
            withContext(Dispatchers.Main) {
                view.onMediaFilesRead(mediaFiles)
            }
        }
    }

    override fun hideMaxVideoLengthSelected() {
    }

    fun setupGestureDownToHideKeyboard() {
        view.setupGestureDownToHideKeyboard()
    }

    fun toggleAnonymous() {
        report.toggleAnonymous()
        view.showAnonymousIconAndTooltip(report.isReportAnonymous)
    }

    fun toggleNotifyNeighbors() {
        // Flips between 1 and 0; any stored value other than 1 becomes 1.
        report.notifyNeighbours = if (report.notifyNeighbours == 1) 0 else 1
    }

    private fun attachMediaTo(
        report: Report,
        mediaList: List<MediaObject>,
    ): List<Media>? {
        // Returns null without touching report.mediaObjects when nothing is selected.
        if (mediaList.isEmpty()) return null

        // Items flagged fromReport are skipped; each remaining item becomes a Media marked for
        // addition and named by its generatedFileName.
        val newMedia =
            mediaList
                .filter { !it.fromReport }
                .map {
                    Media().apply {
                        isForAdd()
                        name = it.generatedFileName
                    }
                }

        if (report.mediaObjects != null) {
            // Adds only names not already on the report; if existing is [a.jpg] and new is [a.jpg,
            // b.jpg], only b.jpg is added.
            report.mediaObjects!!.addAll(newMedia.filter { m -> report.mediaObjects!!.none { it.name == m.name } })
        } else {
            report.mediaObjects = ArrayList(newMedia)
        }

        return report.mediaObjects
    }

    private fun compressThenUploadMedia(
        mediaList: List<MediaObject>,
        reportId: Long,
        mediaDirectoryPath: String,
        onCompleted: (() -> Unit)?,
    ) {
        // Counts finished items, whether they succeeded, failed or threw. onCompleted fires when
        // the count reaches mediaList.size; with 3 items and 1 throwing, the third finish of any
        // kind triggers it.
        var uploadCounter = 0

        fun updateUploadCounter() {
            uploadCounter += 1
            if (uploadCounter == mediaList.size) onCompleted?.invoke()
        }

        for (item in mediaList) {
            // Compression happens inside runCatching, so an error while compressing or starting
            // the upload is counted as a finish and does not block the others.
            runCatching {
                MediaUploader.uploadImage(
                    item,
                    reportId,
                    MediaCompressor.compressImage(mediaDirectoryPath, item),
                    "demo-upload-reports-prod",
                    object : UploadCallback {
                        override fun uploadCompleted(message: String) {
                            updateUploadCounter()
                        }

                        override fun uploadFailed(message: String) {
                            updateUploadCounter()
                        }
                    },
                )
            }.getOrElse { error ->
                CrashReporter.recordWithLogs(error, "Could not upload media object for report {$reportId}")
                updateUploadCounter()
            }
        }
    }

    private fun createReport(
        report: Report,
        onCompleted: (Result<PostReportResponse>) -> Unit,
    ) {
        ReportApi.postReport(AuthenticationStore.getUserId(MainApplication.instance), report, object : CallbackAdapter<PostReportResponse>() {
            // Shared across retries because the same callback object is passed again. Each error
            // decrements first: 3→2 retry, 2→1 retry, 1→0 failure, so there are three attempts in
            // all.
            private var retryCount = 3

            override fun onSuccess(body: PostReportResponse) {
                // The server id is narrowed to Int and saved with the report before rows with no
                // id are deleted.
                report.id = body.reportId.toInt()
                ReportsRepository.save(report)
                ReportsRepository.deleteWithoutId()
                trackEventCreateReport(report.description, intToBoolean(report.notifyNeighbours))
                onCompleted(Result.Success(body))
            }

            override fun onError(error: HttpError) {
                // Recorded on every failed attempt, not only the last one.
                createReportAnalytics.trackErrorCreatingReportEvent(error)
                if (--retryCount <= 0) {
                    onCompleted(Result.Failure(error.toSFHttpApiException()))
                } else {
                    Timber.tag(TAG).e("Retrying report creation")
                    // Passes this, so the retry count carries over and the same onCompleted is
                    // eventually called.
                    ReportApi.postReport(AuthenticationStore.getUserId(MainApplication.instance), report, this)
                }
            }
        })
    }

    private fun errorCreatingReport(type: ErrorType) {
        errorCreating = true

        // Hides the sending state before the error message is chosen.
        view.isSendingReport(false)

        when (type) {
            ErrorType.INVALID_CONNECTION -> view.showConnectionErrorMessage()
            ErrorType.BLOCKED_USER -> view.showBlockedErrorMessage()
            ErrorType.UNKNOWN -> view.showUnknownErrorMessage()
        }
    }

    private fun getTypeFor(report: Report): ReportType? {
        return runCatching { ReportCategoryRepository.getByIdSync(report.type) }.getOrNull()
    }

    private fun handleSelectedMedia(
        mediaList: List<MediaObject>,
        mediaDirectoryPath: String?,
        reportId: Long,
        onCompleted: (() -> Unit)?,
    ) {
        // With a null directory or a non-positive id, the uploads are skipped and logged, but
        // onCompleted still runs, so the screen still finishes as a success.
        val hasValidData = mediaDirectoryPath != null && reportId > 0
        if (!hasValidData) {
            CrashReporter.recordWithLogs(
                IllegalStateException("Could not upload media because required parameters are invalid"),
                "mediaDirectoryPath {$mediaDirectoryPath}, reportId {$reportId}",
            )
            onCompleted?.invoke()
            return
        }
        compressThenUploadMedia(mediaList, reportId, mediaDirectoryPath!!, onCompleted)
    }

    private fun setupAnonymousActionIcon() {
        // A missing category falls back to a default ReportType and its default values.
        val reportType = report.reportType ?: ReportType()
        val anonymousDefault = reportType.anonymousDefault
        // anonymous keeps the raw Int default, whereas the private setup below turns its default
        // into a Boolean.
        report.anonymous = anonymousDefault

        val isVisible = intToBoolean(reportType.anonymousVisible)
        view.enableAnonymousButton(isVisible, intToBoolean(anonymousDefault))
    }

    private fun setupNotifyNeighborsIcon() {
        val reportType = report.reportType ?: ReportType()
        val neighboursDefault = reportType.neighboursDefault
        // This overwrites any earlier toggle, so onViewCreated must run before
        // toggleNotifyNeighbors to keep the user's choice.
        report.notifyNeighbours = neighboursDefault

        val isVisible = intToBoolean(reportType.neighboursVisible)
        view.enableNotifyNeighboursButton(isVisible, intToBoolean(neighboursDefault))
    }

    private fun setupPrivateActionIcon() {
        val reportType = report.reportType ?: ReportType()
        val privateDefault = reportType.privateDefault
        report.privateReport = intToBoolean(privateDefault)

        val isVisible = intToBoolean(reportType.privateVisible)
        view.enablePrivateReportButton(isVisible, intToBoolean(privateDefault))
    }

    private fun toErrorType(e: Throwable): ErrorType {
        val response = e.message
        // A null message, or one ErrorUtil does not see as a blocked user, maps to UNKNOWN.
        return if (response != null && ErrorUtil.isUserBlocked(response)) {
            ErrorType.BLOCKED_USER
        } else {
            ErrorType.UNKNOWN
        }
    }

    fun newCameraImage(newPhoto: MediaObject) {
        val source = CreateReportAnalytics.AddMediaIntentSource.CAMERA
        newPhoto.rawSource = source.rawValue
        // At the limit the photo is dropped without notice, though its rawSource is already set.
        if (canSelectMediaObject()) {
            selectedMedia.add(newPhoto)
            view.addPhotoFromCamera(newPhoto)
            createReportAnalytics.trackAddMediaIntention(
                newPhoto.isVideo,
                source,
            )
        }
    }

    private enum class ErrorType {
        INVALID_CONNECTION, BLOCKED_USER, UNKNOWN
    }

    /**
     * Called from the post callback, so mediaItems is whatever selectedMedia holds at the moment
     * the post succeeds.
     */
    internal fun trackEventCreateReport(
        description: String?,
        wasNeighboursNotified: Boolean,
    ) {
        createReportAnalytics.trackCreateReportEvent(
            report = report,
            addedText = description,
            alertNeighbors = wasNeighboursNotified,
            creationMode = Report.CreationMode.ONLINE.rawValue,
            mediaItems = selectedMedia,
        )
    }
}
