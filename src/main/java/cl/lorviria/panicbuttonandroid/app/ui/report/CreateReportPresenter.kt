/*
 * Drives the create-report screen by mutating the Report held in the view params and telling the
 * view what to show. On view creation it copies header data into the report, sets the notify,
 * anonymous and private toggles from the report type's default and visible flags, resolves a
 * starting location, and may open the edit-address screen. The report location comes from a manual
 * address, from screen extras or from a fetched device location, in that order of priority.
 * Submitting runs prepareReportToSave, which stamps GPS data, offline mode, media add/remove
 * entries and the user, then either hands the report to the view for online creation or saves it
 * as an offline report, stores its media and starts the sync task. The selectedMedia list is
 * shared by the camera, gallery, limit check, save and upload paths.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.location.Location

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CreateReportFlowSource
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.ReportWithInvalidLocationException
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportCustomFormFields
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.models.room.getFrameworkLocation
import cl.lorviria.panicbuttonandroid.app.models.room.getLocationModel
import cl.lorviria.panicbuttonandroid.app.models.room.setCreatedModeOffline
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.CreatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.UpdatedReportData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.supportOffline
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.CreateLegacyReportRemotely
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.DeleteNoSyncedLegacyReports
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.LaunchSyncOfflineReportsTask
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveLegacyReportLocally
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveOfflineReport
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SaveOfflineReportMediaItems
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.UpdateLegacyReportRemotely
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.toDomain
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType.toUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions.MediaObjectExtensions
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions.MediaObjectNameStrategy
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryAdapter
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaCompressor
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaUploader
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media
import cl.lorviria.shared.data.models.reports.OfflineReport

import connectapp.ConnectApp

import app.geocode.GetAddressByLocation

import app.media2.MediaGalleryHelper

import app.networkstate.NetworkStateChecker

import util.MediaLimits

import infowindow.factory.InfoWindowViewsFactory

import map.converters.toLatLng
import map.model.GeoPoint
import geo.isOrigin
import map.model.isSameAs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import result.Result
import result.ResultCallback

import superresolution.MediaFileCallback

import app.crash.CrashReporter

import timber.log.Timber

/**
 * Every method reads and writes the same Report through the report getter, so changes made here
 * are seen by whoever holds viewParams.report. The view is called back for all UI work and also
 * supplies the screen extras.
 */
class CreateReportPresenter internal constructor(
    private val view: CreateReportView,
    private val viewParams: CreateReportViewParams,
    private val getReportCustomFormFields: GetReportCustomFormFields,
    private val mediaGalleryHelper: MediaGalleryHelper,
    private val locationViewManager: LocationViewManager,
    private val getCurrentLanguage: InfoWindowViewsFactory,
    private val getAddressByLocation: GetAddressByLocation,
    private val isConnectedToInternet: NetworkStateChecker,
    private val saveLegacyReportLocally: SaveLegacyReportLocally,
    private val createLegacyReportRemotely: CreateLegacyReportRemotely,
    private val updateLegacyReportRemotely: UpdateLegacyReportRemotely,
    private val deleteNoSyncedLegacyReports: DeleteNoSyncedLegacyReports,
    private val saveOfflineReport: SaveOfflineReport,
    private val launchSyncOfflineReportsTask: LaunchSyncOfflineReportsTask,
    private val saveOfflineReportMediaItems: SaveOfflineReportMediaItems,
    private val connectApp: ConnectApp,
    private val createReportAnalytics: CreateReportAnalytics
) : AbstractGalleryPresenter {

    /**
     * Set only by requestSaveOfflineReport, so onScreenDestroyed can cancel an offline save still
     * in flight; null until then.
     */
    private var saveOfflineReportJob: Job? = null

    /**
     * Evaluated once, on first access, and then kept, so a connection change after the first read
     * does not change it. It is true only when the report type supports offline and the device has
     * no connection at that moment. Both onReportButtonPressed and prepareReportToSave depend on
     * it.
     */
    private val isReportOffline: Boolean by lazy {
        reportSupportOffline() && !isConnectedToInternet.isConnected()
    }

    /**
     * Read through each time rather than cached, so it always points at the report object passed
     * in with the view params.
     */
    private val report: Report
        get() = viewParams.report

    /**
     * Holds both newly picked media and media already attached to the report (fromReport). The
     * setter is private, but mediaObjectsSelectedFromGallery swaps in a whole new list.
     */
    var selectedMedia: ArrayList<MediaObject> = arrayListOf()
        private set

    /**
     * Resolves the type synchronously from the category repository using report.type. When no type
     * is found, the toggle setup below falls back to hard defaults and the offline and custom-form
     * checks return false.
     */
    init {
        report.reportType = getTypeFor(report = report)
    }

    /**
     * The address text is only logged. A location is stored only when both coordinates are
     * present, and once one is stored updateReportLocationIfRequired returns null, so later extras
     * or fetched locations no longer move the report.
     */
    fun onReportAddressManuallySet(address: String?, latitude: Double?, longitude: Double?) {
        Timber.d("Report address manually set. Address: %s | Coords: {%s,%s}", address, latitude, longitude)

        if (latitude != null && longitude != null) {
            // "manual-address" is just the provider name given to the Location object that carries
            // the coordinates.
            val location = Location("manual-address").apply {
                setLatitude(latitude)
                setLongitude(longitude)
            }
            locationViewManager.setLastManualLocation(location)
        }
    }

    /**
     * The checks run in order, so the community pin alert wins. For example,
     * needsCommunityPin=true, hasCommunityPin=false and a visible but unset private switch show
     * only the pin alert. Both alerts' confirm handlers call onReportClicked directly and skip the
     * checks that remain.
     */
    fun handleReportButtonPressed(needsCommunityPin: Boolean, hasCommunityPin: Boolean) {
        when {
            needsCommunityPin && !hasCommunityPin -> view.showCommunityPinAlert()
            report.reportType?.privateVisible == 1 && !report.privateReport -> view.showPrivateReportAlert() // Private switch is visible but not turned on
            else -> onReportClicked() // Report all other cases
        }
    }

    /**
     * Because isReportOffline is lazy, the first press fixes whether this and every later press
     * take the offline path.
     */
    fun onReportButtonPressed() {
        if(isReportOffline) view.showOfflineDialog()
        else view.reportButtonPressed()
    }

    /**
     * Closing the offline dialog starts the offline save rather than cancelling it.
     */
    fun onOfflineDialogDismissed() {
        requestSaveOfflineReport()
    }

    fun onLocationPermissionGranted() {
        requestLocation()
    }

    fun onPictureClicked() {
        view.takePicture()
    }

    /**
     * togglePrivate returns the new state. Turning private on forces notify neighbours off, but
     * turning it back off does not restore notify.
     */
    fun privateReportClicked() {
        val newPrivateState = report.togglePrivate()
        view.enablePrivateReportButton(true, newPrivateState)

        if(newPrivateState) disableNotifyNeighborsIfNeeded()
    }

    /**
     * Only acts when notify is currently on (1). The button is left enabled and shown as off.
     */
    private fun disableNotifyNeighborsIfNeeded() {
        if (report.notifyNeighbours == 1) {
            report.notifyNeighbours = 0
            view.enableNotifyNeighboursButton(true, false)
        }
    }

    /**
     * Notify is flipped between 1 and 0. If the private switch is visible and on, any change to
     * notify, in either direction, also turns private off. For example, notify 1 to 0 with private
     * on leaves both off.
     */
    fun toggleNotifyNeighbors() {
        val newNotifyValue = if (report.notifyNeighbours == 1) 0 else 1
        report.notifyNeighbours = newNotifyValue

        if (report.reportType?.privateVisible == 1 && report.privateReport) {
            // Disable private report visibility on neighbour notifications change
            report.togglePrivate()
            view.enablePrivateReportButton(true, false)
        }
    }

    /**
     * The view reads the flag back from the report after toggling, so the icon follows the stored
     * value.
     */
    fun anonymousClicked() {
        report.toggleAnonymous()
        view.showAnonymousIconAndTooltip(report.isReportAnonymous)
    }

    /**
     * Header data is written before the icon setup, so setupNotifyNeighborsIcon replaces the
     * notify value taken from viewParams with the report type's default. The location setup runs
     * before the address screen may open.
     */
    fun onViewCreated() {
        if(reportTypeHasCustomForm()) {
            view.updateHasCustomForm(true)
            view.setUpReportButtonText()
            loadCustomFieldsForReport()
        }

        setReportWithHeaderData(viewParams.title, viewParams.rawDescription, viewParams.notifyNeighbors)

        setupInitialReportLocation()
        view.setupReportHeaderInfo()

        view.setupGallery()
        setupNotifyNeighborsIcon()
        setupAnonymousActionIcon()
        setupPrivateActionIcon()

        launchAddressScreenIfRequired()
        setupConnectedApp()

        view.openKeyboard()
    }

    private fun reportTypeHasCustomForm(): Boolean {
        // A missing report type counts as no custom form.
        return report.reportType?.hasCustomForm() ?: false
    }

    /**
     * Captures the type id before launching, so the lookup uses the id at call time. The lookup
     * runs in the view's lifecycle scope. On failure the error is only recorded and no custom
     * fields are set.
     */
    private fun loadCustomFieldsForReport() {
        val reportTypeId = report.type
        view.lifecycleScope().launch {
            when (val result = getReportCustomFormFields.invoke(reportTypeId)) {
                is Result.Success -> view.setCustomFormFields(result.value)
                is Result.Failure -> CrashReporter.recordWithLogs(result.throwable, "Report type: $reportTypeId")
            }
        }
    }

    private fun setupConnectedApp() {
        // Connects only when the extras carry a connected app.
        view.extractConnectedAppFromExtras()?.let { connectApp.connect(it) }
    }

    /**
     * A null title or message leaves the existing report field unchanged, and the description is
     * stored trimmed. The notify flag is stored as 1 or 0.
     */
    private fun setReportWithHeaderData(title: String?, notifyMessage: String?, notifyNeighbors: Boolean) {
        title?.let { report.title = it }
        notifyMessage?.let { report.description = it.trim() }
        report.notifyNeighbours = if (notifyNeighbors) 1 else 0
    }

    /**
     * With no report type, the default is 1 and visibility is 0, so notify starts on with its
     * button hidden. The tooltip appears only when the button is both on and visible.
     */
    private fun setupNotifyNeighborsIcon() {
        val neighborDefault = report.reportType?.neighboursDefault ?: 1
        val neighborVisible = report.reportType?.neighboursVisible ?: 0

        val neighborDefaultEnabled = neighborDefault == 1
        val neighborVisibleEnabled = neighborVisible == 1

        report.notifyNeighbours = neighborDefault
        view.enableNotifyNeighboursButton(neighborVisibleEnabled, neighborDefaultEnabled)

        if (neighborDefaultEnabled && neighborVisibleEnabled) view.showNotifyNeighboursTooltip()
    }

    /**
     * Both flags fall back to 0, so without a type the report starts non-anonymous with the button
     * hidden.
     */
    private fun setupAnonymousActionIcon() {
        val anonymousDefault = report.reportType?.anonymousDefault ?: 0
        val anonymousVisible = report.reportType?.anonymousVisible ?: 0

        val anonymousDefaultEnabled = anonymousDefault == 1
        val anonymousVisibleEnabled = anonymousVisible == 1

        report.anonymous = anonymousDefault
        view.enableAnonymousButton(anonymousVisibleEnabled, anonymousDefaultEnabled)
    }

    /**
     * Unlike notify and anonymous, the private state is stored on the report as a Boolean, derived
     * from the default flag being 1.
     */
    private fun setupPrivateActionIcon() {
        val privateDefault = report.reportType?.privateDefault ?: 0
        val privateVisible = report.reportType?.privateVisible ?: 0

        val privateDefaultEnabled = privateDefault == 1
        val privateVisibleEnabled = privateVisible == 1

        report.privateReport = privateDefaultEnabled
        view.enablePrivateReportButton(privateVisibleEnabled, privateDefaultEnabled)

        if (privateVisibleEnabled && privateDefaultEnabled) view.showPrivateReportTooltip()
    }

    /**
     * Opens the address screen only when the extras require a user location; the flow source
     * passed along may be null.
     */
    private fun launchAddressScreenIfRequired() {
        val requireUserLocation = getCurrentRequireUserLocation()
        if (!requireUserLocation) return

        view.navigateToEditAddressScreen(getCurrentFlowSource(), requireUserLocation, null)
    }

    /**
     * The user confirmed the private alert, so the report is submitted without re-checking.
     */
    fun onPrivateReportAlertClicked() = onReportClicked()

    fun onCommunityPinAlertClicked() = onReportClicked()

    private fun onReportClicked() {
        prepareReportToSave { finishOnlineReportCreation() }
    }

    /**
     * The order matters. The GPS location and the offline flag are written first, then the media
     * entries and the user, and onComplete runs last. That last call comes from
     * applySuperResolutionOnMedia, either right away or from its service callback.
     */
    private fun prepareReportToSave(onComplete: () -> Unit) {
        processDeviceLocationToSave()

        report.setCreatedModeOffline(isReportOffline)

        processSelectedMediaToSave()
        processRemovedMediaToSave()

        // Set user on report
        setUserOnReportToSave()

        applySuperResolutionOnMedia { onComplete.invoke() }
    }

    /**
     * The view performs the actual create or update. The button is disabled so the same report is
     * not submitted twice.
     */
    private fun finishOnlineReportCreation() {
        view.createOrUpdateReport(report)
        view.setReportButtonEnabled(false)
    }

    /**
     * Adds one Media entry for each new selection whose generated file name is not already listed,
     * so running prepare again does not add duplicates. The `!= true` makes a null list count as
     * no match, and the list is created on first need.
     */
    private fun processSelectedMediaToSave() {
        selectedMedia.forEach {
            if(!it.fromReport && report.mediaObjects?.any { m -> m.name == it.generatedFileName } != true) {
                val media = Media()
                media.isForAdd()
                media.name = it.generatedFileName
                if (report.mediaObjects == null) report.mediaObjects = ArrayList()
                report.mediaObjects?.add(media)
            }
        }
    }

    /**
     * Entries whose acc is "remove" are passed through isForRemove before saving; a null list
     * means nothing to mark.
     */
    private fun processRemovedMediaToSave() {
        if (report.mediaObjects == null) return

        report.mediaObjects?.forEach { media ->
            if (media.acc == "remove") media.isForRemove()
        }
    }

    /**
     * Only the GPS fields are written here. The report's own latitude and longitude, set from the
     * address or extras, are left as they are.
     */
    private fun processDeviceLocationToSave() {
        val deviceLocation = buildDeviceLocationToCreateReport()
        checkReportLocation(deviceLocation)
        setDeviceLocationInReport(deviceLocation)
    }

    /**
     * Android gives accuracy as a Float; it is widened to Double for the report.
     */
    private fun setDeviceLocationInReport(location: Location): Report {
        report.latGps = location.latitude
        report.longGps = location.longitude
        report.accuracy = location.accuracy.toDouble()
        return report
    }

    /**
     * Fills the report's existing user object from AuthenticationStore; prepareReportToSave
     * ignores the returned value.
     */
    private fun setUserOnReportToSave(): User {
        val user = report.user
        user.first_name = AuthenticationStore.getFirstName()
        user.id = AuthenticationStore.getUserId()
        user.uuid = AuthenticationStore.getUserUuid()
        return user
    }

    /**
     * These four delegates let the view reach the use cases without holding them itself.
     */
    fun saveReportLocally(report: Report) {
        saveLegacyReportLocally.invoke(report)
    }

    fun createReportRemotely(type: Int, report: Report, callback: ResultCallback<CreatedReportData, HttpError>) {
        createLegacyReportRemotely.invoke(type, report, callback)
    }

    fun updateReportRemotely(report: Report, callback: ResultCallback<UpdatedReportData, HttpError>) {
        updateLegacyReportRemotely.invoke(report, callback)
    }

    fun deleteNoSyncedReports() {
        deleteNoSyncedLegacyReports.invoke()
    }

    /**
     * Notify is stored as an Int, so only the value 1 means on.
     */
    fun mustNotifyNeighbors(): Boolean = report.notifyNeighbours == 1

    /**
     * When no device location exists, the failure is logged and the report's own location is used.
     * The GPS fields then equal the report coordinates, and the distance check measures zero.
     */
    private fun buildDeviceLocationToCreateReport(): Location {
        // Prefer the last fetched location, then the last known one
        val builtLocation = locationViewManager.lastFetchedLocation ?: locationViewManager.getLastKnownLocation()
        if (builtLocation != null) return builtLocation

        CrashReporter.logException(ReportWithInvalidLocationException("Could not get device location"))
        return report.getFrameworkLocation()
    }

    /**
     * Location.distanceTo returns metres, which are compared against the remote creation radius.
     * For example, with a radius of 500 and a device 800 m from the report point, an exception
     * carrying the report id is logged. Saving continues either way.
     */
    private fun checkReportLocation(deviceLocation: Location) {
        val reportLocation = report.getFrameworkLocation()
        // Log when the device is farther from the report location than the allowed creation radius.
        RemoteVariablesPreferences.getReportCreationRadius().let {
            if (reportLocation.distanceTo(deviceLocation) > it) CrashReporter.logException(
                ReportWithInvalidLocationException(
                    report.id
                )
            )
        }
    }

    /**
     * Whether to confirm comes from the screen extras, not from the report.
     */
    fun markReportAsConfirmedIfRequired(report: Report) {
        val shouldMarkAsConfirmed = view.extractShouldMarkAsConfirmedFromExtras()
        markReportAsConfirmedIfRequired(report, shouldMarkAsConfirmed)
    }

    /**
     * Does nothing unless the extras asked for it; confirmed is then set to 1.
     */
    private fun markReportAsConfirmedIfRequired(report: Report, shouldMark: Boolean) {
        if(!shouldMark) return

        val REPORT_CONFIRMED = 1
        report.confirmed = REPORT_CONFIRMED
    }

    /**
     * Uses whatever text the description field holds at save time.
     */
    fun setReportDescriptionWithCurrentViewText(report: Report) {
        setReportDescriptionWithCurrentViewText(report, view.getDescriptionViewText())
    }

    /**
     * Null text becomes an empty description; anything else is stored trimmed.
     */
    private fun setReportDescriptionWithCurrentViewText(report: Report, descriptionText: String?) {
        report.description = descriptionText?.trim() ?: ""
    }

    override fun openGallery(analyticsSource: AbstractGalleryPresenter.AnalyticsSource?) {
        view.openGallery(analyticsSource)
    }

    /**
     * Super-resolution runs only when the report has a media list, something is selected and the
     * view supports it; otherwise onComplete runs at once. Inside the callback, both a service
     * disconnect and completion continue the save, while onFailure logs the error.
     */
    private fun applySuperResolutionOnMedia(onComplete: () -> Unit) {
        if (report.mediaObjects != null && !selectedMedia.isEmpty() && view.canUseSuperResolution())
            view.applySuperResolutionIfCan(selectedMedia, object : MediaFileCallback {
                override fun onServiceDisconnected() {
                    onComplete()
                }

                override fun onFailure(error: Throwable) {
                    CrashReporter.logThrowable(error)
                }

                override fun onCompleted() {
                    onComplete()
                }
            })
        else
            onComplete()
    }

    override fun hideMaxVideoLengthSelected() {
        // Nothing to do for this presenter
    }

    /**
     * Counts new selections plus the report's already selected media and requires strictly fewer
     * than the limit. For example, with a limit of 5, three new items and one existing give 4,
     * which is allowed; reaching 5 blocks further selection.
     */
    override fun canSelectMediaObject(): Boolean {
        val reportMedia = if (report.hasMediaObjects()) report.mediaObjectSelectedCount else 0
        return (getSelectedMediaCount() + reportMedia) < MediaLimits.maxMediaObjects()
    }

    /**
     * The source tag is set before the limit check. When the limit is reached, the photo is not
     * added, shown or tracked.
     */
    fun newCameraImage(newPhoto: MediaObject) {
        val source = CreateReportAnalytics.AddMediaIntentSource.CAMERA
        newPhoto.rawSource = source.rawValue

        if (canSelectMediaObject()) {
            selectedMedia.add(newPhoto)
            view.addPhotoFromCamera(newPhoto)

            createReportAnalytics.trackAddMediaIntention(newPhoto.isVideo, source)
        }
    }

    /**
     * Media already on the report is excluded here because canSelectMediaObject counts it
     * separately through mediaObjectSelectedCount.
     */
    private fun getSelectedMediaCount(): Int {
        var selectedNonReportMediaCount = 0
        for (mediaObject in selectedMedia) {
            if (!mediaObject.fromReport) {
                selectedNonReportMediaCount++
            }
        }
        return selectedNonReportMediaCount
    }

    /**
     * Items that are selected, or that belong to the report, are added and tracked; any other item
     * is removed. A null source leaves rawSource and the tracked source null.
     */
    override fun mediaObjectSelected(adapter: MediaGalleryAdapter, mediaObject: MediaObject, source: AbstractGalleryPresenter.AnalyticsSource?) {
        val rawSource = source?.toAddMediaIntentSource()?.rawValue
        mediaObject.rawSource = rawSource

        if (mediaObject.selected || mediaObject.fromReport) {
            selectedMedia.add(mediaObject)
            createReportAnalytics.trackAddMediaIntention(mediaObject.isVideo, source?.toAddMediaIntentSource())
        } else {
            selectedMedia.remove(mediaObject)
        }
        view.updateCameraView()
    }

    /**
     * Replaces the list reference, so later changes to the passed list are seen by the save and
     * upload paths.
     */
    fun mediaObjectsSelectedFromGallery(selectedMediaObjects: ArrayList<MediaObject>) {
        selectedMedia = selectedMediaObjects
    }

    /**
     * Reads media on the IO dispatcher and switches to Main before handing the result to the view.
     */
    override fun readMediaFiles(limit: Int, areVideos: Boolean) {
        (CoroutineScope(Dispatchers.IO)).launch {
            val mediaObjects = mediaGalleryHelper.readMediaFiles(limit, areVideos)
            withContext(Dispatchers.Main) { view.onMediaFilesRead(mediaObjects) }
        }
    }

    /**
     * Uploads run one after another on IO and skip media that belong to the report. Each image is
     * compressed into destinationPath before upload, and a failing item is logged while the loop
     * moves on to the next.
     */
    fun uploadMedia(reportId: Long, destinationPath: String) {
        (CoroutineScope(Dispatchers.IO)).launch {
            selectedMedia.forEach { media ->
                if (!media.fromReport) {
                    runCatching {
                        MediaUploader.uploadImage(
                            media,
                            reportId,
                            MediaCompressor.compressImage(destinationPath, media),
                            "example-upload-reports-prod",
                            null
                        )
                    }.exceptionOrNull()?.let { CrashReporter.logThrowable(it) }
                }
            }
        }
    }

    /**
     * Maps the report type to its UI model and then to the domain model, using the language value
     * from getCurrentLanguage.create(). A null at any step gives false.
     */
    private fun reportSupportOffline() =
        report.reportType
            ?.toUiModel()
            ?.toDomain(getCurrentLanguage.create().value)
            ?.supportOffline ?: false

    /**
     * The button is disabled before the work starts and enabled again only on failure. After
     * prepare, the confirmed flag and the current description are applied, then the save runs in
     * the view's lifecycle scope. On success the event is tracked, the media items are stored
     * under the new offline report, the sync task is started and the screen closes with OK; the
     * media result does not stop this.
     */
    private fun requestSaveOfflineReport() {
        view.setReportButtonEnabled(false)
        prepareReportToSave {
            markReportAsConfirmedIfRequired(report)
            setReportDescriptionWithCurrentViewText(report)
            saveOfflineReportJob = view.lifecycleScope().launch {
                when (val saveResult = saveOfflineReport(report)) {
                    is Result.Success -> {
                        view.trackCreateReportEvent(report)
                        saveOfflineReportMediaItems(saveResult.value)
                        val result = launchSyncOfflineReportsTask()
                        Timber.d("launchSyncOfflineReportsTask.result: ${result.debugName}")
                        view.closeScreenWithOkResult()
                    }
                    is Result.Failure -> {
                        Timber.e(saveResult.throwable)
                        view.showUnknownErrorDialog()
                        view.setReportButtonEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Selected media are mapped with the GENERATED name strategy and stored against the offline
     * report's localUuid. Failure is logged and reported as false rather than thrown.
     */
    private suspend fun saveOfflineReportMediaItems(report: OfflineReport): Boolean {
        val mediaObjectsToSave = with(MediaObjectExtensions) {
            selectedMedia.toReportImagesToSave(MediaObjectNameStrategy.GENERATED)
        }
        return saveOfflineReportMediaItems(report.localUuid, mediaObjectsToSave).let {
            when (it) {
                is Result.Success -> {
                    Timber.d("Offline report media items saved successfully ${it.value.size}")
                    true
                }
                is Result.Failure -> {
                    CrashReporter.logThrowable(it.throwable)
                    false
                }
            }
        }
    }

    /**
     * Starts from the report's stored coordinates; the view's address is refreshed only when
     * updateReportLocationIfRequired actually changed the report.
     */
    internal fun setupInitialReportLocation() {
        val location = report.getFrameworkLocation()

        Timber.d("Current report location: {%f,%f}", location.latitude, location.longitude)

        updateReportLocationIfRequired(location)?.let{ reportLocation ->
            updateViewWith(reportLocation)
        }
    }

    /**
     * The screen should close only when the user came back without a result, a location is
     * required and no manual location exists.
     */
    fun shouldCloseScreenOnEditAddressResult(hasResult: Boolean): Boolean {
        return !hasResult && getCurrentRequireUserLocation() && !locationViewManager.existsManualLocation()
    }

    /**
     * Each resume either reuses an already fetched location or starts a new request.
     */
    fun onViewResumed() {
        requestLocation()
    }

    /**
     * Paired with onViewResumed, so location updates stop while the screen is in the background.
     */
    fun onViewPaused() {
        locationViewManager.stopRequestingLocation()
        Timber.d("Stopping requesting location")
    }

    /**
     * Cancels a pending offline save; a null job means none was started.
     */
    fun onScreenDestroyed() {
        Timber.d("Cancelling save offline job | ${saveOfflineReportJob != null}")
        saveOfflineReportJob?.cancel()
    }

    /**
     * Edit mode never requests a location. A location fetched earlier is reused instead of
     * requesting again. A new request stops after the first fix, and it also stops when
     * permissions are being asked; onLocationPermissionGranted restarts it.
     */
    private fun requestLocation() {
        if (viewParams.operationMode.isEdit()) {
            Timber.d("Do not request location because operationMode is edit")
            return
        }

        val lastFetchedLocation = locationViewManager.lastFetchedLocation
        if (lastFetchedLocation != null) {
            Timber.d("Do not request location because was already fetched, but trying to update view")
            updateReportLocationIfRequired(lastFetchedLocation)?.let { reportLocation ->
                updateViewWith(reportLocation)
            }
            return
        }

        Timber.d("Requesting location")

        locationViewManager.requestLocation(host = view, distinctUntilChanged = false) { state ->
            when (state) {
                is RequestLocationState.LocationFetched -> {
                    Timber.d("Location fetched successfully: {${state.location}}")
                    locationViewManager.stopRequestingLocation()

                    updateReportLocationIfRequired(state.location)?.let { reportLocation ->
                        updateViewWith(reportLocation)
                    }
                }
                is RequestLocationState.Error -> {
                    handleLocationException(state.exception)
                }
                RequestLocationState.RequestingPermissions -> {
                    Timber.d("Requesting location permissions")
                    locationViewManager.stopRequestingLocation()
                }
            }
        }
    }

    /**
     * Updates the report with the location specified on the extras. If there is not location from the extras, the provided new location will be used.
     */
    private fun updateReportLocationIfRequired(newLocation: Location?): GeoPoint? {
        // A manual location always wins, so automatic sources can no longer change the report.
        if (locationViewManager.lastManualLocation != null) {
            Timber.d("Location was already set manually")
            return null
        }

        // Extras, when the view says to use them, take priority over newLocation on every call. A
        // result at the origin is rejected as invalid, for example coordinates (0,0).
        val locationFromExtras = extractLocationFromExtrasIfRequired()
        val builtLocation = locationFromExtras ?: newLocation?.toLatLng()

        if (builtLocation != null && !builtLocation.isOrigin()) {
            if (setReportLocationWith(builtLocation)) {
                return builtLocation
            } else {
                Timber.d("No need to update report location because new value is similar")
            }
        } else {
            Timber.w("Built location model is invalid (null or default)")
        }

        return null
    }

    /**
     * Returns null unless the view says extras should supply the location.
     */
    private fun extractLocationFromExtrasIfRequired(): GeoPoint? {
        if (!view.shouldTakeLocationFromExtras()) return null

        Timber.d("Taking location from extras")
        return view.extractLocationFromExtras()
    }

    /**
     * The report type from the extras is attached to the recorded error for context.
     */
    private fun handleLocationException(throwable: Throwable) {
        CrashReporter.recordWithLogs(throwable, "Report Type: ${view.extractReportTypeFromExtras()}")
        Timber.e(throwable)
    }

    /**
     * Null when the extras carry no flow source.
     */
    fun getCurrentFlowSource() = view.extractFlowSourceFromExtras()
        ?.let { CreateReportFlowSource.fromRawValue(it) }

    /**
     * False is passed as the default when the extra is absent.
     */
    fun getCurrentRequireUserLocation(): Boolean {
        return view.extractRequireUserLocationFromExtras(false)
    }

    /**
     * Returns true if the location was set, false otherwise.
     */
    private fun setReportLocationWith(location: GeoPoint): Boolean {
        // Skip the update when the new location matches the current report location.
        if (report.getLocationModel().isSameAs(location)) {
            // Returning false here lets callers skip refreshing the address view.
            return false
        }

        // Only the report's latitude and longitude change; the GPS fields are written separately
        // at save time.
        report.apply {
            latitude = location.latitude
            longitude = location.longitude
        }

        Timber.d("Updated report model with new location $location")
        return true
    }

    /**
     * Shows loadingText first, then geocodes in the view's lifecycle scope. A failure clears the
     * address to an empty string instead of leaving the loading text.
     */
    private fun updateViewWith(location: GeoPoint) {
        Timber.d("Updating view with new location $location")

        view.updateAddressView(loadingText)

        view.lifecycleScope().launch {
            when (val result = getAddressByLocation(location.latitude, location.longitude)) {
                is Result.Success -> view.updateAddressView(result.value.value)
                is Result.Failure -> {
                    Timber.e("An error ocurred fetching address with location $location")
                    CrashReporter.recordWithLogs(result.throwable, location.toString())
                    view.updateAddressView("")
                }
            }
        }
    }

    /**
     * A synchronous repository lookup keyed by the report's type id; it may return null.
     */
    private fun getTypeFor(report: Report): ReportType? =
        ReportCategoryRepository.getByIdSync(report.type)

    companion object {
        // Shown in the address view while reverse geocoding is in progress.
        const val loadingText = "..."
        const val locationPermissionRequestCode = 444
    }
}
