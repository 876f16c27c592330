/*
 * Wires the settings repositories by hand and keeps no state, so each function returns new objects
 * on every call. The notification and app-message repositories both pair a local data source over
 * UserSettingsPreferences with a remote one backed by a Retrofit service for API V3. The
 * report-settings and user-account repositories instead read through DAOs from the database
 * singleton's getInstance.
 */
package datasource

import android.content.Context
import app.localdata.LocalUserAccountDataSource
import app.localdata.LocalUserSettingsDataSource
import app.localdata.ReportCategoriesRepository2
import app.localdata.UserSettingsPreferences
import app.remotedata.RemoteSettingsDataSource
import app.usersettings.domain.SettingsRepository
import app.usersettings.repository.AppMessageSettingsRepository
import app.usersettings.repository.NotificationsSettingsRepository
import app.usersettings.repository.ReportSettingsRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.usersettings.data.datasources.api.UserSettingsService
import usersettings.repository.UserAccountRepository

/**
 * Builds the user-settings repositories. Each call makes new instances over the stored
 * preferences (whose default for a missing setting is the given flag) and the user-settings API.
 */
object ReportSettingsDataSourceFactory {

    /**
     * Delegates unchanged, passing debugMockEnabled on as the flag that createLocalDataSource
     * hands to UserSettingsPreferences. The same arguments therefore give the same kind of
     * repository as createSettingsRepository.
     */
    fun create(context: Context, debugMockEnabled: Boolean): SettingsRepository =
        createSettingsRepository(context, debugMockEnabled)

    /**
     * Returns a NotificationsSettingsRepository typed as SettingsRepository, so callers work only
     * through that interface.
     */
    fun createSettingsRepository(context: Context, normalKeypad: Boolean): SettingsRepository =
        NotificationsSettingsRepository(
            localSettingsDataSource = createLocalDataSource(context, normalKeypad),
            remoteSettingsDataSource = createRemoteDataSource(),
        )

    /**
     * Builds its own local and remote data source objects, so it shares none of them with a
     * repository made by createSettingsRepository, even for the same context.
     */
    fun createAppMessageSettingsRepository(context: Context, enabled: Boolean): AppMessageSettingsRepository =
        AppMessageSettingsRepository(
            localUserSettingsDataSource = createLocalDataSource(context, enabled),
            remoteSettingsDataSource = createRemoteDataSource(),
        )

    fun createReportSettingsRepository(context: Context): ReportSettingsRepository {
        // A single database handle supplies all three DAOs given to ReportCategoriesRepository2.
        val database = LorviriaDatabase.getInstance(context)
        return ReportSettingsRepository(
            ReportCategoriesRepository2(
                reportCategoriesDao = database.reportCategoriesDao(),
                reportCategoryDao = database.reportCategoryDao(),
                reportTypeDao = database.reportTypeDao(),
            )
        )
    }

    /**
     * Reads whether the current user's phone is verified, from the auth store and the local users
     * table.
     */
    fun provideUserAccountRepository(context: Context): UserAccountRepository =
        UserAccountRepository(
            LocalUserAccountDataSource(
                userDao = LorviriaDatabase.getInstance(context).userDao(),
                authStore = AuthenticationStoreAdapter.Factory.create(),
                context = context,
            )
        )

    /**
     * A new preferences wrapper is made on every call, and defaultEnabled is passed to it
     * unchanged.
     */
    private fun createLocalDataSource(context: Context, defaultEnabled: Boolean) =
        LocalUserSettingsDataSource(UserSettingsPreferences(context, defaultEnabled))

    /**
     * Retrofit's create builds an implementation of the UserSettingsService interface from the
     * client set up for API V3, and a new one is made on each call.
     */
    private fun createRemoteDataSource() = RemoteSettingsDataSource(
        RetrofitClientProvider.provide(ApiVersion.V3).create(UserSettingsService::class.java)
    )
}
