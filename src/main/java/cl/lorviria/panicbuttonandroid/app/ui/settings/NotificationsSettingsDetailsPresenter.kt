/*
 * Shows one notification category's per-channel toggles from stored user settings and sends toggle
 * changes to the server. On view creation, loadItems builds one row per channel whose preference
 * key exists for the category, then hands the whole list to the view. updateSettings passes a
 * changed toggle to NotificationOptionsUpdater and turns the adapter's success or HTTP error into
 * a Result for the caller. Analytics runs at two points: friend-invitation changes are tracked
 * before the request, and the ads/promos user property is set only after a successful response.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.toSFHttpApiException
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import app.localdata.UserSettingsPreferences
import app.notifications.NotificationChannelType as NotificationChannel2
import app.notifications.NotificationSettingsCategory
import app.notifications.NotificationSettingsOption
import app.notifications.NotificationsSettingsDetailsOption
import app.settings.NotificationOptionsUpdater
import result.Result

/**
 * The category in option.type picks both which rows loadItems builds and which analytics calls
 * updateSettings makes.
 */
class NotificationsSettingsDetailsPresenter(
    private val view: NotificationsSettingsDetailsContract.View,
    val option: NotificationSettingsOption,
    private val settingsPreferences: UserSettingsPreferences,
    val analytics: NotificationsSettingsDetailsAnalytics,
) : NotificationsSettingsDetailsContract.Presenter {

    /**
     * Each branch adds a row only if its key exists in settings, so a channel the stored settings
     * lack gets no toggle. NEWSLETTER can yield two rows and every other handled category at most
     * one. An unhandled category yields an empty list.
     */
    private fun loadItems() {
        val items = mutableListOf<NotificationsSettingsDetailsOption>()

        when (option.type) {
            NotificationSettingsCategory.GROUPS -> {
                // Key presence only decides whether the row exists. The on/off state comes
                // separately from isOptionEnabled for the same category and channel pair.
                if (settingsPreferences.containsKey("groups_new_user_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.GROUPS,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            NotificationSettingsCategory.SUMMARY -> {
                if (settingsPreferences.containsKey("summary_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.SUMMARY,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            NotificationSettingsCategory.FRIEND_INVITATIONS -> {
                if (settingsPreferences.containsKey("friend_invitations_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.FRIEND_INVITATIONS,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            // EMAIL is checked before PUSH, so when both keys exist the list order is email first,
            // then push.
            NotificationSettingsCategory.NEWSLETTER -> {
                if (settingsPreferences.containsKey("newsletter_email")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.EMAIL),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.NEWSLETTER,
                                NotificationChannel2.EMAIL,
                            ),
                            type = NotificationChannel2.EMAIL,
                        ),
                    )
                }
                // This check is independent of the email one, so newsletter can show only push,
                // only email, both or neither.
                if (settingsPreferences.containsKey("newsletter_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.NEWSLETTER,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            NotificationSettingsCategory.TREND_REPORT -> {
                if (settingsPreferences.containsKey("trend_report_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.TREND_REPORT,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            NotificationSettingsCategory.ADS_PROMOS -> {
                if (settingsPreferences.containsKey("ads_promos_push")) {
                    items.add(
                        NotificationsSettingsDetailsOption(
                            label = view.getLabelFor(NotificationChannel2.PUSH),
                            isEnabled = settingsPreferences.isOptionEnabled(
                                NotificationSettingsCategory.ADS_PROMOS,
                                NotificationChannel2.PUSH,
                            ),
                            type = NotificationChannel2.PUSH,
                        ),
                    )
                }
            }

            else -> { // Nothing to do here
            }
        }
        // showItems is called even when items is empty, so the view always receives a list to
        // render.
        view.showItems(items)
    }

    /**
     * The only caller of loadItems here, so rows are built once per view creation rather than
     * re-read after a toggle is updated.
     */
    override fun onViewCreated() {
        loadItems()
    }

    /**
     * Updates one channel for this presenter's category. The caller receives the outcome only
     * through callback, once per call, from the adapter's onSuccess or onError.
     */
    override fun updateSettings(
        detailsOptionType: NotificationChannel2,
        value: Boolean,
        callback: (result: Result<DefaultResponse>) -> Unit,
    ) {
        // Tracked before the request is sent, so the event is recorded even if the update later
        // fails.
        if (option.type == NotificationSettingsCategory.FRIEND_INVITATIONS) {
            analytics.trackFriendInvitations(value)
        }
        // A fresh updater is built per call around the shared settingsPreferences, so no state is
        // carried between updates here.
        NotificationOptionsUpdater(settingsPreferences).updateNotificationOption(
            option.type,
            detailsOptionType,
            value,
            object : CallbackAdapter<DefaultResponse>() {
                override fun onError(error: HttpError) {
                    // The HTTP error is converted to an exception so the caller gets it as a
                    // Result.Failure rather than a raw HttpError.
                    callback(Result.Failure(error.toSFHttpApiException()))
                }

                override fun onSuccess(response: DefaultResponse) {
                    // The caller is told of success before the ads/promos analytics below runs.
                    callback(Result.Success(response))
                    // Unlike friend invitations, this property is only updated after the server
                    // accepts the change. On error it stays unchanged.
                    if (option.type == NotificationSettingsCategory.ADS_PROMOS) {
                        analytics.updateUserPropertyPromotionalPush(value)
                    }
                }
            },
        )
    }
}
