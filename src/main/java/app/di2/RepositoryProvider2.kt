/*
 * Wires two subscription repositories: one for screens, built on a Google Play billing source tied
 * to an activity, and one for data, which pairs a remote web API source with a local database
 * source.
 */
package app.di2

import android.app.Activity
import android.content.Context
import billing.WebApiSubscriptionDataSource
import cl.lorviria.shared.data.database.LorviriaDatabase
import dispatchers.DispatcherProvider
import subscriptions.DefaultSubscriptionRepository
import subscriptions.DefaultUserSubscriptionRepository
import subscriptions.datasource.DefaultDatabaseSubscriptionDataSource
import subscriptions.mapper.DefaultSubscriptionsMapper
import subscriptions.repository.BillingRepository
import subscriptions.repository.SubscriptionRepository

object RepositoryProvider2 {

    /**
     * Each call builds a new billing source, mapper and repository, so nothing is shared between
     * calls.
     */
    fun provideUiRepository(activity: Activity): BillingRepository {
        return DefaultSubscriptionRepository(
            ScreenComponentProvider.createScreenComponent(activity),
            DefaultSubscriptionsMapper(),
            DispatcherProvider.provideDispatcher()
        )
    }

    /**
     * The Context is used only to reach the database and its user subscription DAO.
     */
    fun provideDataRepository(appContext: Context): SubscriptionRepository = DefaultUserSubscriptionRepository(
        remoteSubscriptionDataSource = WebApiSubscriptionDataSource(UserSubscriptionServiceProvider.provideUserSubscriptionService()),
        dbSubscriptionDataSource = DefaultDatabaseSubscriptionDataSource(LorviriaDatabase.getInstance(appContext).userSubscriptionDao())
    )

}
