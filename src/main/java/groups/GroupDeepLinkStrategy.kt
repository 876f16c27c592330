/*
 * Turns deep link URIs whose host is "circles" into navigation tasks for group screens.
 * buildTaskResult routes on the first path segment: "join" links go through GroupJoinLinkParser
 * and a session check, and any other segment is parsed by GroupIdLinkParser. Both routes end in
 * buildNavigationResultForAuthenticatedUser, which prefers the locally stored group. Parse and
 * lookup problems come back as FailureTask values rather than thrown exceptions.
 */
package groups

import android.content.Context
import android.content.Intent
import android.net.Uri
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroupAsync
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.join.JoinGroupActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import cl.lorviria.shared.data.actions.IsUserSessionValid
import cl.lorviria.shared.infrastructure.providers.deeplinks.DeepLinkException
import app.deeplinks.DeepLinkAction.IntentAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkStrategy
import app.deeplinks.DeepLinkTask
import app.deeplinks.DeepLinkTask.FailureTask
import app.deeplinks.DeepLinkTask.NavigationTask
import app.deeplinks.DeepLinkTask.ScheduleAndNavigationTask
import app.deeplinks.DeepLinkTask.SilentTask
import result.Result
import app.ui.util.UriHelper

/**
 * This strategy handles group-related deep links.
 * This have routing dependencies with activities and specific logic to build the context data.
 */
class GroupDeepLinkStrategy internal constructor(
    private val context: Context,
    private val mapToJoinGroupLinkData: GroupJoinLinkParser,
    private val mapToGroupDetailLinkData: GroupIdLinkParser,
    private val getGroup: GetGroupAsync,
    private val isUserAuthenticated: IsUserSessionValid,
    override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA)
) : DeepLinkCategoryStrategy, DeepLinkStrategy {

    /**
     * Only the host is checked, so links with no path are accepted here and rejected later by
     * buildTaskResult with a FailureTask.
     */
    override fun canHandle(deepLinkUri: Uri): Boolean {
        return deepLinkUri.host == CIRCLES
    }

    /**
     * Stricter variant: "circles/join/..." passes, while "circles/123" does not.
     */
    override fun canHandle2(deepLinkUri: Uri): Boolean {
        return deepLinkUri.host == CIRCLES && UriHelper.getFirstPathSegment(deepLinkUri) == JOIN
    }

    /**
     * Here, non-join circle links yield SilentTask instead of opening group detail.
     */
    override suspend fun buildTaskResult2(uri: Uri): DeepLinkTask {
        return if (canHandle2(uri))
            buildTaskResult(uri)
        else SilentTask

    }

    override suspend fun buildTaskResult(uri: Uri): DeepLinkTask {
        val value = UriHelper.getFirstPathSegment(uri)

        // Neither route can work without a segment, so this fails before any parsing or lookup.
        if (value == null || value.isBlank()) {
            return FailureTask(DeepLinkException(message = "Invalid uri segment", cause = null, uri = uri))
        }

        // Only an exact "join" selects the join route; every other non-blank segment is treated as
        // a group id, plain or encrypted.
        return if (UriHelper.getFirstPathSegment(uri) == JOIN)
            buildJoinGroupNavigationResult(uri)
        else buildGroupDetailNavigationResult(uri)
    }

    /**
     * A locally found group opens its members screen with its stored id and code. Otherwise the
     * join screen needs groupCode, so a null code ends in FailureTask; the group-detail route
     * always passes null.
     */
    private suspend fun buildNavigationResultForAuthenticatedUser(groupId: Int, groupCode: String?): DeepLinkTask {
        val group = getGroup(groupId)
        val intent: Intent
        if (group == null) {
            if (groupCode == null) {
                return FailureTask(
                    exception = IllegalArgumentException("Group not found locally and the given code is null. Group id: {$groupId}")
                )
            }
            intent = createJoinGroupIntent(groupCode)
        } else {
            intent = createGroupMembersIntent(group.id, group.code)
        }
        return NavigationTask(IntentAction(intent))
    }

    private suspend fun buildGroupDetailNavigationResult(uri: Uri): DeepLinkTask {
        val encryptedGroupId = UriHelper.getUriPrefix(uri, CIRCLES)
        return when (val parseGroupDetailLinkResult = mapToGroupDetailLinkData.parseGroupId(encryptedGroupId)) {
            is Result.Success -> {
                val groupId = parseGroupDetailLinkResult.value.groupId
                // This link form carries no code, so an unknown group cannot fall back to the join
                // screen.
                buildNavigationResultForAuthenticatedUser(groupId, null)
            }

            is Result.Failure -> FailureTask(
                exception = DeepLinkException(
                    message = parseGroupDetailLinkResult.throwable.message,
                    cause = parseGroupDetailLinkResult.throwable,
                    uri = uri
                )
            )
        }
    }

    // Check deeplink for join group
    private suspend fun buildJoinGroupNavigationResult(uri: Uri): DeepLinkTask {
        // Uri has an extra path segment: /circle - /join - /value
        if (uri.pathSegments.size < 2) {
            // Fewer than two segments means "join" arrived without a payload, e.g. circles/join.
            return FailureTask(DeepLinkException(message = "Invalid uri segment", cause = null, uri = uri))
        }

        val encryptedData = UriHelper.getUriPrefix(uri, JOIN)
        // The parser also rejects blank input, but checking here keeps the failure tied to this
        // uri.
        if (encryptedData.isBlank()) {
            return FailureTask(DeepLinkException(message = "Invalid uri segment", cause = null, uri = uri))
        }

        return when (val parseGroupJoinLink = mapToJoinGroupLinkData.parseGroupJoinLink(encryptedData)) {
            is Result.Success -> {
                val decodedGroupJoinLink = parseGroupJoinLink.value
                // Without a valid session the user is sent to onboarding, and the decoded id and
                // code go unused.
                if (isUserAuthenticated()) {
                    buildNavigationResultForAuthenticatedUser(
                        decodedGroupJoinLink.groupId,
                        decodedGroupJoinLink.code
                    )
                } else {
                    buildOnboardingNavigationResult(uri)
                }
            }

            is Result.Failure -> FailureTask(
                exception = DeepLinkException(
                    message = parseGroupJoinLink.throwable.message,
                    cause = parseGroupJoinLink.throwable,
                    uri = uri
                )
            )
        }
    }

    private fun buildOnboardingNavigationResult(uri: Uri): DeepLinkTask {
        val intent = createOnboardingIntent()
        // The original uri travels with the onboarding intent instead of being dropped.
        return ScheduleAndNavigationTask(uri, IntentAction(intent))
    }

    // Pattern for creating every activity intent
    private fun createOnboardingIntent(): Intent {
        return Intent(context, OnboardingActivity::class.java)
    }

    // Pattern for creating every activity intent
    private fun createGroupMembersIntent(groupId: Int, groupCode: String?): Intent {
        val intent = Intent(context, GroupMembersActivity::class.java)
        // groupCode is nullable, so the group_code extra may hold null.
        intent.putExtra("from_dynamic_link", true)
        intent.putExtra("group_id", groupId)
        intent.putExtra("group_code", groupCode)
        return intent
    }

    // Pattern for creating every activity intent
    private fun createJoinGroupIntent(groupCode: String): Intent {
        val intent = Intent(context, JoinGroupActivity::class.java)
        intent.putExtra("from_dynamic_link", true)
        // Unlike the members intent, this one carries no group id, only the code from the decoded
        // link plus a "from" label.
        intent.putExtra("from", "Invite link")
        intent.putExtra("group_code", groupCode)
        return intent
    }

    companion object {
        private const val CIRCLES = "circles"
        private const val JOIN = "join"
    }
}
