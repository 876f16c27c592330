package app.di2

import android.app.Activity
import billing.GooglePlayBillingDataSource
import billing.InMemoryBillingProductsCache
import app.subscriptions.BillingRepository as BillingDataSource

/**
 * Creates a Google Play billing data source for an activity, each with its own new in-memory
 * products cache.
 */
object ScreenComponentProvider {

    fun createScreenComponent(activity: Activity): BillingDataSource =
        GooglePlayBillingDataSource(InMemoryBillingProductsCache(), activity)

}
