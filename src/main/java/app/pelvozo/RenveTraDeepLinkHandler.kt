/*
 * Recognizes LORVIRIA deep links whose host is spam-alert and answers them with a navigation task
 * that opens the RenveTra screen through IntentFactory. canHandle is the gate, and buildTaskResult
 * then builds the intent-backed task. The payload handed to the screen comes from literal values
 * rather than from the link, so every link shows the same report.
 */
package app.pelvozo

import android.content.Context
import android.net.Uri
import app.deeplinks.DeepLinkAction
import app.deeplinks.DeepLinkCategory
import app.deeplinks.DeepLinkCategoryStrategy
import app.deeplinks.DeepLinkTask
import app.ui.util.UriHelper
import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import intents.IntentFactory
import java.util.UUID

/**
 * categories defaults to just the LORVIRIA category, and a caller may pass a different list.
 */
class RenveTraDeepLinkHandler(
  private val context: Context,
  override val categories: List<DeepLinkCategory> = listOf(DeepLinkCategory.LORVIRIA),
) : DeepLinkCategoryStrategy {
  /**
   * Only the host is checked; path and query of a matching LORVIRIA URI play no part.
   */
  override fun canHandle(deepLinkUri: Uri): Boolean =
    UriHelper.isLorviriaUri(deepLinkUri) &&
      deepLinkUri.host == "spam-alert"

  /**
   * The uri argument is not read. Every call yields an identical payload except for the user uuid,
   * which is a fresh random UUID each time, and source is left null.
   */
  override suspend fun buildTaskResult(uri: Uri): DeepLinkTask =
    DeepLinkTask.NavigationTask(
      DeepLinkAction.IntentAction(
        IntentFactory.createRenveTraIntent(
          context = context,
          payload =
            RenveTraNotificationPayload(
              executionId = RenveTraNotificationPayload.ExecutionId("001"),
              groupName = "Example Team",
              user =
                RenveTraNotificationPayload.User(
                  uuid = RenveTraNotificationPayload.UserUuid(UUID.randomUUID().toString()),
                  fullName = RenveTraNotificationPayload.UserFullName("Alex Sample"),
                  phone = RenveTraNotificationPayload.UserPhone("+(555)01000000"),
                  avatarUrl = "https://avatars.example/u/0000000?v=4",
                ),
              report =
                RenveTraNotificationPayload.Report(
                  id = 740134,
                  uuid = "b845503d-223d-5ef0-ab8a-ed415f8813a5",
                  typeId = 18,
                  location =
                    RenveTraNotificationPayload.ReportLocation(
                      latitude = 11.63798,
                      longitude = -70.213088,
                    ),
                  mapCoverUrl = "https://maps.example/report.png",
                  description = "There was a fire near the principal avenue",
                  shareUrl = "https://links.example/report",
                ),
              source = null,
            ),
        ),
      ),
    )

  companion object
}
