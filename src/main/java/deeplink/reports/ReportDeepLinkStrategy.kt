/*
 * Routes deep links with host event or report to the screen they name. Numeric report links open
 * the report detail with no session check. Event links are turned into a report id by
 * ReportDetailLinkMapper, and event links whose first segment is create are decrypted into
 * report-creation data. Mapping failures become FailureTasks carrying the URI, and the session
 * check chooses between the target screen and onboarding. For creation links, the report type
 * looked up by id picks either the native create screen or the web view, each added after
 * MainActivity in a built back stack.
 */
package deeplink.reports

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.deeplink3.DeepLinkBackStack
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkStrategy
import app.deeplinks.DeepLinkTask
import app.ui.util.UriHelper
import cl.lorviria.panicbuttonandroid.app.domain.entities.ReportCreationDataFromLink
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportTypeById
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.report.createreport.CreateReportWebViewActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import cl.lorviria.panicbuttonandroid.app.ui.report.CreateReportActivity
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.models.reports.ReportTypeSource
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import map.model.GeoPoint
import result.Result

/**
 * Builds navigation tasks for "event" and "report" deep links.
 * Users without a valid session are sent to onboarding.
 */
class ReportDeepLinkStrategy(
    private val context: Context,
    private val mapToCreateReportLinkData: CreateReportLinkMapper,
    private val mapToReportDetailLinkData: ReportDetailLinkMapper,
    private val isUserAuthenticated: IsUserSessionValid,
    private val getReportTypeById: GetReportTypeById,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy, DeepLinkStrategy {

    /**
     * This narrower entry point accepts only event links that are not creation links, so the path
     * through buildTaskResult2 ends in handleEventLink or the empty-path failure.
     */
    override fun canHandle2(deepLinkUri: Uri): Boolean =
        deepLinkUri.host == "event" && UriHelper.instance.getFirstPathSegment(deepLinkUri) != "create"

    /**
     * Anything canHandle2 rejects gets SilentTask rather than a FailureTask, so unrelated links
     * pass without an error.
     */
    override suspend fun buildTaskResult2(uri: Uri): DeepLinkTask =
        if (canHandle2(uri)) buildTaskResult(uri) else DeepLinkTask.SilentTask

    /**
     * Branch order matters: the empty-path check runs before any handler reads a segment, and the
     * report host test runs before the create test, so a report link is never treated as a
     * creation link. Any other host or segment falls through to event handling.
     */
    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask = when {
        uri.pathSegments.isEmpty() ->
            DeepLinkTask.FailureTask(DeepLinkException("Invalid uri segment", null, uri))
        uri.host == "report" ->
            handleReportLink(uri)
        UriHelper.instance.getFirstPathSegment(uri) == "create" ->
            handleCreateLink(uri)
        else ->
            handleEventLink(uri)
    }

    override fun canHandle(deepLinkUri: Uri): Boolean = deepLinkUri.host == "event" || deepLinkUri.host == "report"

    /**
     * The link needs at least two segments, create plus the payload. The payload is decrypted
     * before the session is checked, so an unreadable link fails even for a signed-out user. A
     * valid link from a signed-out user goes to onboarding without being scheduled, unlike event
     * links.
     */
    private suspend fun handleCreateLink(uri: Uri): DeepLinkTask =
        if (uri.pathSegments.size < 2) {
            DeepLinkTask.FailureTask(DeepLinkException("Invalid uri segment", null, uri))
        } else {
            val rawData = UriHelper.instance.getUriPrefix(uri, "create", true)
            when (val reportCreationDataFromLinkResponse = mapToCreateReportLinkData.decryptReportLink(rawData)) {
                is Result.Success ->
                    if (isUserAuthenticated()) {
                        buildNavigationResultForAuthenticatedUser(reportCreationDataFromLinkResponse.value)
                    } else {
                        buildOnboardingResult()
                    }
                is Result.Failure ->
                    DeepLinkTask.FailureTask(DeepLinkException(reportCreationDataFromLinkResponse.throwable.message, cause = reportCreationDataFromLinkResponse.throwable, uri = uri))
            }
        }

    /**
     * Unlike handleCreateLink, this is not suspending. For a signed-out user it returns
     * ScheduleAndNavigationTask, so the original URI travels with the onboarding navigation.
     */
    private fun handleEventLink(uri: Uri): DeepLinkTask {
        val rawData = UriHelper.instance.getUriPrefix(uri, "event", true)
        return when (val reportDetailLinkResponse = mapToReportDetailLinkData.mapReportDetailLink(rawData)) {
            is Result.Success ->
                if (isUserAuthenticated()) {
                    buildReportDetailResult(reportDetailLinkResponse.value.reportId)
                } else {
                    buildOnboardingFallbackResult(uri)
                }
            is Result.Failure ->
                DeepLinkTask.FailureTask(DeepLinkException(reportDetailLinkResponse.throwable.message, cause = reportDetailLinkResponse.throwable, uri = uri))
        }
    }

    private fun buildOnboardingResult(): DeepLinkTask = DeepLinkTask.NavigationTask(
        navigation = DeepLinkAction.IntentAction(createOnboardingIntent()),
    )

    private fun buildOnboardingFallbackResult(uri: Uri): DeepLinkTask = DeepLinkTask.ScheduleAndNavigationTask(
        deepLinkToSchedule = uri,
        navigation = DeepLinkAction.IntentAction(createOnboardingIntent()),
    )

    /**
     * Report links carry a plain numeric id with no decryption and no session check. If the
     * extracted text is 42, report 42 opens with source Notifications; text such as 4a yields a
     * FailureTask.
     */
    private fun handleReportLink(uri: Uri): DeepLinkTask {
        val rawData = UriHelper.instance.getUriPrefix(uri, "report", true)
        val reportId = rawData.toIntOrNull()
        return if (reportId != null) {
            DeepLinkTask.NavigationTask(
                navigation = DeepLinkAction.IntentAction(createReportDetailIntent(reportId, "Notifications")),
            )
        } else {
            DeepLinkTask.FailureTask(DeepLinkException("Invalid uri segment", null, uri))
        }
    }

    /**
     * Event links tag the detail screen with source dynamic_link, whereas report links use
     * Notifications.
     */
    private fun buildReportDetailResult(reportId: Int): DeepLinkTask = DeepLinkTask.NavigationTask(
        navigation = DeepLinkAction.IntentAction(createReportDetailIntent(reportId, "dynamic_link")),
    )

    /**
     * The report type is looked up by linkData.type. A failed lookup passes its throwable through,
     * and a successful but null result fails with a message such as Report category not found with
     * type {7} for type 7, braces included. Because the when over the source is used as a value,
     * it must cover every ReportTypeSource.
     */
    private suspend fun buildNavigationResultForAuthenticatedUser(linkData: ReportCreationDataFromLink): DeepLinkTask {
        return when (val getReportCategory = getReportTypeById(linkData.type)) {
            is Result.Success -> {
                val reportType = getReportCategory.value
                if (reportType == null) {
                    DeepLinkTask.FailureTask(IllegalStateException("Report category not found with type {${linkData.type}}"))
                } else {
                    when (reportType.getReportTypeSource()) {
                        ReportTypeSource.INTERNAL -> {
                            DeepLinkTask.NavigationTask(
                                navigation = DeepLinkAction.ActivityNavigation(buildInternalReportTaskStack(reportType, linkData)),
                            )
                        }
                        ReportTypeSource.WEB_VIEW -> {
                            DeepLinkTask.NavigationTask(
                                navigation = DeepLinkAction.ActivityNavigation(buildWebViewReportTaskStack(linkData)),
                            )
                        }
                    }
                }
            }
            is Result.Failure ->
                DeepLinkTask.FailureTask(getReportCategory.throwable)
        }
    }

    private fun createOnboardingIntent() = Intent(context, OnboardingActivity::class.java)

    /**
     * Both detail paths build their intent here, storing the id under REPORT_ID and the origin
     * under the source key.
     */
    private fun createReportDetailIntent(reportId: Int, source: String): Intent {
        return Intent(context, ReportDetailActivity::class.java).apply {
            putExtra(REPORT_ID, reportId)
            putExtra("source", source)
        }
    }

    /**
     * MainActivity is listed before CreateReportActivity in the intents given to
     * DeepLinkBackStack. Missing link values fall back: privacy to the type's default and
     * requireUserLocation to false, while a null location stays null rather than becoming a
     * GeoPoint.
     */
    private fun buildInternalReportTaskStack(reportType: ReportType, linkData: ReportCreationDataFromLink): TaskStackBuilder =
        DeepLinkBackStack.buildBackStack(
            context = context,
            intent = listOf(
                Intent(context, MainActivity::class.java),
                CreateReportActivity.createIntent(
                    context,
                    "dynamic_link",
                    reportType.name,
                    linkData.type,
                    linkData.isPrivate ?: reportType.isPrivateByDefault(),
                    linkData.description,
                    linkData.location?.let { GeoPoint(it.latitude, it.longitude) },
                    linkData.requireUserLocation ?: false,
                    linkData.flowSource,
                    linkData.connectedApp,
                ),
            ),
        )

    /**
     * The web view receives only the location and type id; the description, privacy, flowSource
     * and connectedApp from the link are not passed on.
     */
    private fun buildWebViewReportTaskStack(linkData: ReportCreationDataFromLink): TaskStackBuilder =
        DeepLinkBackStack.buildBackStack(
            context = context,
            intent = listOf(
                Intent(context, MainActivity::class.java),
                CreateReportWebViewActivity.createIntent(
                    context = context,
                    coordinates = linkData.location?.let { GeoPoint(it.latitude, it.longitude) },
                    reportType = linkData.type,
                ),
            ),
        )

    companion object {
        // Key under which createReportDetailIntent stores the report id.
        const val REPORT_ID = "reportId"
    }
}
