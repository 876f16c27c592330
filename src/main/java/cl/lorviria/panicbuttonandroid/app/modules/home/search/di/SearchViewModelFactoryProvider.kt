/*
 * Builds, by hand, the dependency graph for the search screen's view model factory. One
 * recent-search repository built from the Context backs the get, save and delete use cases.
 * Suggestions and report search each get their own repository. The use cases, analytics wrappers,
 * browser launcher and link builder are then passed by name into SearchViewModelFactory. Nothing
 * is cached, so each provide() call builds a new graph, and the given Context is also passed to
 * the tab launcher and to the business-marker use case.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.di

import analytics.Analytics
import android.content.Context
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.DeleteRecentSearch
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetRecentSearches
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetReportsForSearch
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetSearchSuggestions
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.SaveOrUpdateSearch
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.GetSearchMarkers
import cl.lorviria.panicbuttonandroid.app.modules.shared.AttachUtmCampaignToLink
import cl.lorviria.panicbuttonandroid.app.modules.shared.link.PromoteMyBusinessLink
import cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness.PromoteMyBusinessAnalytics
import cl.lorviria.panicbuttonandroid.app.presentation.search.promoted.SearchSuggestionAnalytics
import cl.lorviria.panicbuttonandroid.app.presentation.search.viewmodels.SearchViewModelFactory
import business.usecases.GetBusinessMarkers
import analytics.AnalyticsWrapper

object SearchViewModelFactoryProvider {
    fun provide(context: Context): SearchViewModelFactory {
        // The get, save and delete use cases below all receive this one instance, so they work on
        // the same recent-search store.
        val recentSearchesRepository = RepositoryProvider.provideRecentSearchRepository(context)
        val searchSuggestionsRepository = RepositoryProvider.provideSearchSuggestionsRepository()
        val searchReportsRepository = RepositoryProvider.provideSearchReportsRepository()

        val getRecentSearches = GetRecentSearches(recentSearchesRepository)
        val saveOrUpdateSearch = SaveOrUpdateSearch(recentSearchesRepository)
        val deleteRecentSearches = DeleteRecentSearch(recentSearchesRepository)
        val getSearchSuggestions = GetSearchSuggestions(searchSuggestionsRepository)
        val getReportsForSearch = GetReportsForSearch(searchReportsRepository)
        // The same Analytics value feeds this object, the marker analytics wrapper and the
        // promote-business analytics.
        val searchSuggestionAnalytics = SearchSuggestionAnalytics(Analytics)
        val analyticsWrapper = AnalyticsWrapper(Analytics)
        // Tabs use the app's primary colour with addNewTaskFlag set. On Android, starting an
        // activity from a non-Activity Context needs the new-task flag.
        val customTabLauncher = CustomTabLauncher(
            context = context,
            config = BrowserTabConfig(
                toolbarColorId = R.color.colorPrimary,
                addNewTaskFlag = true,
            )
        )
        // Report markers come from the same GetReportsForSearch instance built above. Business
        // markers come from a use case created from the Context.
        val getSearchMarkers = GetSearchMarkers(
            getReportMarkers = getReportsForSearch,
            getBusinessMarkers = GetBusinessMarkers.create(context),
        )
        // The promote-business link is built through the UTM attacher. Its analytics is a separate
        // object, handed to the factory alongside it.
        val attachUtmCampaignToLink = AttachUtmCampaignToLink()
        val promoteMyBusinessLink = PromoteMyBusinessLink(attachUtmCampaignToLink)
        val promoteMyBusinessAnalytics = PromoteMyBusinessAnalytics(
            Analytics
        )

        // Three arguments are passed under names that differ from their locals.
        // deleteRecentSearches goes to deleteRecentSearch, analyticsWrapper goes to
        // businessMarkerAnalytics, and customTabLauncher goes to browserTabProvider.
        return SearchViewModelFactory(
            getRecentSearches = getRecentSearches,
            saveOrUpdateSearch = saveOrUpdateSearch,
            deleteRecentSearch = deleteRecentSearches,
            getSearchSuggestions = getSearchSuggestions,
            getSearchMarkers = getSearchMarkers,
            searchSuggestionAnalytics = searchSuggestionAnalytics,
            businessMarkerAnalytics = analyticsWrapper,
            browserTabProvider = customTabLauncher,
            promoteMyBusinessLink = promoteMyBusinessLink,
            promoteMyBusinessAnalytics = promoteMyBusinessAnalytics,
        )
    }
}
