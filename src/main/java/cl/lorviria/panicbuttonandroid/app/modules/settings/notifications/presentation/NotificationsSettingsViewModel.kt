/*
 * Turns the repository's per-category push flags into screen state for notification settings. The
 * view sends actions through dispatch, and every result ends up in the single LiveData
 * _settingsViewState. Creating the view rebuilds the option list from local flags only. Resuming
 * resets to Empty only when no sync time is recorded. TryReload fetches remote settings inside
 * viewModelScope and then rebuilds the list, or reports a failure state. Values are set with
 * .value, which must run on the main thread; viewModelScope's default main dispatcher keeps the
 * coroutine path there.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import analytics2.AnalyticsProvider2
import app.crash.CrashReporter
import app.notifications.NotificationSettingsCategory
import app.notifications.NotificationSettingsOption
import cl.lorviria.panicbuttonandroid.app.R
import app.usersettings.domain.SettingsRepository
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class NotificationsSettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Only this class writes the backing LiveData, and it stays without a value until the first
     * action is dispatched; observers get the read-only settingsViewState.
     */
    private val _settingsViewState = MutableLiveData<NotificationsSettingsViewState>()
    val settingsViewState: LiveData<NotificationsSettingsViewState>
        get() = _settingsViewState

    /**
     * Checks six categories in a fixed order (groups, friend invitations, newsletter, summary,
     * trend report, ads/promos) and skips disabled ones, so list order follows these checks; e.g.
     * with only NEWSLETTER and SUMMARY enabled, the result is [newsletter, summary].
     */
    private fun buildSettingsOptions(): MutableList<NotificationSettingsOption> {
        val options = mutableListOf<NotificationSettingsOption>()

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.GROUPS)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.groups),
                    description = getString(R.string.settings_groups_new_user_subtitle),
                    type = NotificationSettingsCategory.GROUPS
                )
            )
        }

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.FRIEND_INVITATIONS)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.invite_friends_notifications_settings_header),
                    description = getString(R.string.invite_friends_notifications_settings_subtitle),
                    type = NotificationSettingsCategory.FRIEND_INVITATIONS
                )
            )
        }

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.NEWSLETTER)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.settings_news_title),
                    description = getString(R.string.settings_news_subtitle),
                    type = NotificationSettingsCategory.NEWSLETTER
                )
            )
        }

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.SUMMARY)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.settings_summary_title),
                    description = getString(R.string.settings_summary_subtitle),
                    type = NotificationSettingsCategory.SUMMARY
                )
            )
        }

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.TREND_REPORT)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.notification_settings_trending_reports_title),
                    description = getString(R.string.notification_settings_trending_reports_description),
                    type = NotificationSettingsCategory.TREND_REPORT
                )
            )
        }

        if (settingsRepository.isPushEnabled(NotificationSettingsCategory.ADS_PROMOS)) {
            options.add(
                NotificationSettingsOption(
                    name = getString(R.string.settings_ads_title),
                    description = getString(R.string.settings_ads_subtitle),
                    type = NotificationSettingsCategory.ADS_PROMOS
                )
            )
        }

        return options
    }

    /**
     * Resolves strings through the Application context, since no Activity is held here.
     */
    private fun getString(id: Int): String =
        getApplication<Application>().getString(id)

    /**
     * Only exceptions lead to the error state: a result that is not Success is logged as null and
     * the options are still rebuilt from isPushEnabled. The coroutine is cancelled with the
     * ViewModel.
     */
    private fun loadRemoteSettings() {
        viewModelScope.launch {
            try {
                val result = settingsRepository.fetchSettings()
                Timber.d("Remote settings response {${(result as? Result.Success<*>)?.value}}")
                loadSettingsOptions()
            } catch (e: Exception) {
                crashTracker.logException(e)
                _settingsViewState.value =
                    NotificationsSettingsViewState.ErrorLoadingRemoteSettings
            }
        }
    }

    /**
     * If all six categories are disabled, the empty list becomes Empty rather than
     * OptionsLoaded(emptyList()), so OptionsLoaded always carries at least one option.
     */
    private fun loadSettingsOptions() {
        val availableOptions = buildSettingsOptions()
        val state = if (availableOptions.isNotEmpty()) {
            NotificationsSettingsViewState.OptionsLoaded(availableOptions)
        } else {
            NotificationsSettingsViewState.Empty
        }
        _settingsViewState.value = state
    }

    /**
     * A cache time of 0L is read as never synced and forces Empty; any other value leaves the
     * current state as it is.
     */
    private fun onViewResumed() {
        val lastSyncTime = settingsRepository.getCacheTimeMillis()
        if (lastSyncTime == 0L) {
            _settingsViewState.value = NotificationsSettingsViewState.Empty
        }
    }

    private fun trackViewedEvent() {
        // Sends a fixed event name to the AMPLITUDE provider through the Analytics type itself.
        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE, "Viewed User Settings")
    }

    // Public API
    fun dispatch(action: NotificationsSettingsAction) {
        // NotifyViewCreated builds from local flags without any network call; TryReload is the
        // only action that fetches remote settings.
        when (action) {
            NotificationsSettingsAction.NotifyViewCreated -> {
                loadSettingsOptions()
                trackViewedEvent()
            }
            NotificationsSettingsAction.NotifyViewResumed -> onViewResumed()
            NotificationsSettingsAction.TryReload -> loadRemoteSettings()
        }
    }
}
