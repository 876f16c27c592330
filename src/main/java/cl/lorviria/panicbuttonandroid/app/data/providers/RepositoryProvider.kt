/*
 * Builds the app's repositories and a few data sources on demand, each returned as its domain
 * interface. Every function assembles its parts in one place: Room DAOs taken from the shared
 * database, Retrofit services created on the V3 API client, API wrapper objects, preference
 * helpers and the crash reporter. Message and room repositories are not built here but handed off
 * to the messages module's own provider. Functions that reach the database, preferences or ads
 * take a Context, and the feed repository has two overloads so callers can either get the
 * home-feed ad manager or pass their own.
 */
package cl.lorviria.panicbuttonandroid.app.data.providers

import android.content.Context
import adfactory.AdManagerFactory
import ads.AdManager
import ads.AdPlacement
import cl.lorviria.messages.data.datasources.coreApi.UserRoomsService
import cl.lorviria.messages.data.datasources.coreApi.rooms.DirectUserRoomsService
import cl.lorviria.messages.domain.repositories.rooms.RoomsRepository
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsRepository
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.FlagUserMemoryDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.ProfileLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.profile.ProfileRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.report.ReportCustomFormFieldsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.search.RecentSearchesLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.search.SearchReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.search.SearchSuggestionsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers.StaticMarkerLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers.StaticMarkersRemoteDataSourceProvider
import cl.lorviria.panicbuttonandroid.app.data.datasources.users.UserAccountsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.datasources.users.UsersLocalDataSource
import cl.lorviria.panicbuttonandroid.app.data.mapping.CustomFormFieldsMapper
import cl.lorviria.panicbuttonandroid.app.data.network.apis.SearchReportsApi
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportCustomFormFieldsApi
import cl.lorviria.panicbuttonandroid.app.data.repositories.AddressRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.data.repositories.DefaultSearchSuggestionsRepository
import cl.lorviria.panicbuttonandroid.app.data.repositories.DefaultStaticMarkersRepository
import cl.lorviria.panicbuttonandroid.app.data.repositories.ProfileRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.data.repositories.RecentSearchesRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.data.repositories.ReportCustomFormFieldsRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.data.repositories.SearchReportsRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.data.repositories.UsersRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.RecentSearchesRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ReportCustomFormFieldsRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchReportsRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchSuggestionsRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.StaticMarkersRepository
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.DefaultFeedRepository
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.di.DataSourceProvider
import cl.lorviria.panicbuttonandroid.app.modules.feed.di.FeedRemoteDataSourceProvider
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.FeedRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.DefaultGroupsRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources.GroupsApi
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources.GroupsApiDataSource
import cl.lorviria.panicbuttonandroid.app.modules.groups.data.datasources.GroupsRoomDataSource
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.search.di.SearchServiceProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DatabaseReportCategoriesDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.DefaultReportTypeLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.RemoteReportCategoriesDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportEmbedCodeDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportTypeLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.providers.ReportEmbedCodeServiceProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.GeographicalKeypadService
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.ReportCategoriesService
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences.SyncReportCategoriesPrefs
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories.DefaultReportEmbedCodeRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories.ReportCategoriesRepositoryImpl
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportCategoriesRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportEmbedCodeRepository
import cl.lorviria.panicbuttonandroid.app.ui.feed.FeedActionItemSettingsPreferences
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import app.crash.CrashReporter
import utils.RandomColorGenerator
import app.notifications2.NotificationsRepository

/**
 * Every provide call builds a new repository and new data sources, and nothing here is cached.
 * Shared state lives only in what LorviriaDatabase.getInstance, CrashReporter.instance and
 * SafeImageLoader.instance return.
 */
object RepositoryProvider {

    /**
     * JvmStatic lets Java code call this as RepositoryProvider.provideAddressRepository() without
     * going through INSTANCE, and the same holds for every other function that carries it.
     */
    @JvmStatic
    fun provideAddressRepository(): AddressRepository {
        return AddressRepositoryImpl(
            addressLocalDataSource = AddressLocalDataSource(),
        )
    }

    /**
     * The remote source wraps a new ReportCustomFormFieldsApi, and the separate mapper is handed
     * to the repository rather than to the data source.
     */
    @JvmStatic
    fun provideCustomFormFieldsRepository(): ReportCustomFormFieldsRepository {
        return ReportCustomFormFieldsRepositoryImpl(
            remoteDataSource = ReportCustomFormFieldsRemoteDataSource(
                api = ReportCustomFormFieldsApi()
            ),
            mapper = CustomFormFieldsMapper(),
        )
    }

    /**
     * Marked internal, so only code in the same module can call it, even though JvmStatic still
     * exposes it to Java there.
     */
    @JvmStatic
    internal fun provideGroupsRepository(context: Context): GroupsRepository {
        // Both DAOs come from separate getInstance calls with the same context. The color
        // generator is created fresh per repository and goes only to the local source, while
        // CrashReporter.instance is passed in as the tracker.
        return DefaultGroupsRepository(
            localDataSource = GroupsRoomDataSource(
                groupsDao = LorviriaDatabase.getInstance(context).groupsDao(),
                membersDao = LorviriaDatabase.getInstance(context).groupsMembersDao(),
                generateRandomColor = RandomColorGenerator(),
            ),
            remoteDataSource = GroupsApiDataSource(
                api = GroupsApi(),
            ),
            crashlyticsTracker = CrashReporter.instance
        )
    }

    /**
     * Public because callers outside this object use it, and provideReportCategoriesRepository
     * also reuses it for its legacy source, so a change here affects both.
     */
    @JvmStatic
    fun provideLegacyReportCategoriesLocalDataSource(context: Context): ReportCategoryLocalDataSource {
        return ReportCategoryLocalDataSource(
            reportTypeDao = LorviriaDatabase.getInstance(context).reportTypeDao(),
            reportCategoryDao = LorviriaDatabase.getInstance(context).reportCategoryDao()
        )
    }

    /**
     * The userUuid is passed only to the local profile source, so a repository is tied to the user
     * it was built for and a different user needs a new call.
     */
    @JvmStatic
    fun provideProfileRepository(context: Context, userUuid: String): ProfileRepository {
        return ProfileRepositoryImpl(
            localDataSource = ProfileLocalDataSource(context, userUuid),
            remoteDataSource = ProfileRemoteDataSource(UserProfileAPI()),
            flagUserMemoryDataSource = FlagUserMemoryDataSource(context)
        )
    }

    @JvmStatic
    fun provideRecentSearchRepository(context: Context): RecentSearchesRepository {
        return RecentSearchesRepositoryImpl(
            localDataSource = RecentSearchesLocalDataSource(
                recentSearchesDao = LorviriaDatabase.getInstance(context.applicationContext).recentSearchesDao(),
            ),
        )
    }

    @JvmStatic
    fun provideReportCategoriesRepository(context: Context): ReportCategoriesRepository {
        // Two services come from two separate provide(ApiVersion.V3) calls, one for the
        // geographical keypad and one for category downloads, and both feed the same remote data
        // source.
        val geographicalKeypadServiceApi = RetrofitClientProvider
            .provide(ApiVersion.V3)
            .create(GeographicalKeypadService::class.java)
        val reportCategoriesDownloadService = RetrofitClientProvider
            .provide(ApiVersion.V3)
            .create(ReportCategoriesService::class.java)
        // Combines the remote source, the current database source, the legacy source from
        // provideLegacyReportCategoriesLocalDataSource and SyncReportCategoriesPrefs. All four
        // share the caller's context for their database and preference access.
        return ReportCategoriesRepositoryImpl(
            remoteDataSource = RemoteReportCategoriesDataSource(
                keypadService = geographicalKeypadServiceApi,
                categoriesService = reportCategoriesDownloadService,
            ),
            localDataSource = DatabaseReportCategoriesDataSource(
                LorviriaDatabase.getInstance(context).reportCategoriesDao()
            ),
            legacyLocalDataSource = provideLegacyReportCategoriesLocalDataSource(context),
            syncReportCategoriesPrefs = SyncReportCategoriesPrefs(context)
        )
    }

    /**
     * Needs no Context, because the embed service comes entirely from
     * ReportEmbedCodeServiceProvider.
     */
    @JvmStatic
    fun provideReportEmbedCodeRepository(): ReportEmbedCodeRepository {
        return DefaultReportEmbedCodeRepository(
            apiCodeDataSourceReport = ReportEmbedCodeDataSource(
                reportEmbedCodeService = ReportEmbedCodeServiceProvider.provideEmbedService()
            )
        )
    }

    /**
     * Returns the interface type, backed by DefaultReportTypeLocalDataSource over the same
     * reportTypeDao that the legacy category source also reads.
     */
    @JvmStatic
    fun provideReportTypeLocalDataSource(context: Context): ReportTypeLocalDataSource {
        val reportTypeDao = LorviriaDatabase.getInstance(context).reportTypeDao()
        return DefaultReportTypeLocalDataSource(reportTypeDao)
    }

    /**
     * The rooms service is created on the V3 client, and the DAO comes from the shared database
     * before both are handed to the messages module.
     */
    @JvmStatic
    fun provideRoomsRepository(context: Context): RoomsRepository {
        val roomsService =
            RetrofitClientProvider.provide(ApiVersion.V3).create(DirectUserRoomsService::class.java)
        val messagesRoomInfoDao =
            LorviriaDatabase.getInstance(context).messagesRoomsInfoDao()

        // The name is written in full because, inside this object, a bare RepositoryProvider would
        // refer to this object itself rather than to the messages module's provider.
        return cl.lorviria.messages.data.providers.RepositoryProvider.providesRoomsRepository(
            directUserRoomsService = roomsService,
            roomsInfoDao = messagesRoomInfoDao
        )
    }

    /**
     * Needs no Context: the repository only wraps a remote source over a new SearchReportsApi.
     */
    @JvmStatic
    fun provideSearchReportsRepository(): SearchReportsRepository {
        return SearchReportsRepositoryImpl(
            remoteDataSource = SearchReportsRemoteDataSource(
                searchReportsApi = SearchReportsApi()
            )
        )
    }

    /**
     * The search service comes from SearchServiceProvider, and the repository also gets
     * CrashReporter.instance for reporting.
     */
    @JvmStatic
    fun provideSearchSuggestionsRepository(): SearchSuggestionsRepository {
        return DefaultSearchSuggestionsRepository(
            remoteDataSource = SearchSuggestionsRemoteDataSource(
                SearchServiceProvider.provide()
            ),
            crashTracker = CrashReporter.instance,
        )
    }

    /**
     * Delegates entirely to the messages module, which needs neither a service nor a Context from
     * this side.
     */
    @JvmStatic
    fun provideUserRoomSettingsRepository(): UserRoomSettingsRepository {
        return cl.lorviria.messages.data.providers.RepositoryProvider.providesUserRoomSettingsRepository()
    }

    /**
     * Builds a UserRoomsService, which differs from the DirectUserRoomsService used for the rooms
     * repository, but reads the same messagesRoomsInfoDao.
     */
    @JvmStatic
    fun provideUserRoomsInfoRepository(context: Context): MessagesRoomsInfoRepository {
        val userRoomService =
            RetrofitClientProvider.provide(ApiVersion.V3).create(UserRoomsService::class.java)
        val messagesRoomsInfoDao =
            LorviriaDatabase.getInstance(context).messagesRoomsInfoDao()

        // Unlike the rooms repository, this delegate also receives the Context along with the
        // service and DAO.
        return cl.lorviria.messages.data.providers.RepositoryProvider.provideMessagesRoomsInfoRepository(
            context = context,
            userRoomsService = userRoomService,
            roomsInfoDao = messagesRoomsInfoDao
        )
    }

    /**
     * Written as an expression body, and each call gets a new authStore from
     * AuthenticationStoreAdapter.Factory.create.
     */
    @JvmStatic
    fun provideUsersRepository(): UsersRepository = UsersRepositoryImpl(
        localDataSource = UsersLocalDataSource(),
        accountsRemoteDataSource = UserAccountsRemoteDataSource(
            api = UserProfileAPI(),
        ),
        authStore = AuthenticationStoreAdapter.Factory.create(),
    )

    /**
     * Without JvmStatic, Java callers must reach this through RepositoryProvider.INSTANCE, which
     * is also true of the three functions below.
     */
    fun provideFeedRepository(context: Context): FeedRepository {
        // Creates an ad manager fixed to the HOME_FEED placement, so callers who need another
        // placement should use the two-argument overload.
        val adsManager = AdManagerFactory.createAdManager(
            context,
            AdPlacement.HOME_FEED
        )
        // Resolved by argument count to the overload taking an AdManager, so both overloads end in
        // the same DefaultFeedRepository construction.
        return this.provideFeedRepository(context, adsManager)
    }

    /**
     * Takes no Context and passes nothing to the constructor, so the repository must obtain
     * whatever it needs on its own.
     */
    fun provideNotificationRepository(): NotificationsRepository {
        return NotificationsRepository()
    }

    /**
     * The remote source is built by StaticMarkersRemoteDataSourceProvider from the context, while
     * the local source gets the same context plus SafeImageLoader.instance() for images.
     */
    fun provideStaticMarkersRepository(context: Context): StaticMarkersRepository =
        DefaultStaticMarkersRepository(
            remoteDataSource = StaticMarkersRemoteDataSourceProvider.provide(context),
            localDataSource = StaticMarkerLocalDataSource(
                context = context,
                imageLoader = SafeImageLoader.instance()
            ),
        )

    /**
     * Every dependency except adsManager is built here from the context. shouldIncludeAdsInFeed is
     * always true, so both overloads produce a feed with ads, using whatever ad manager was
     * supplied. A new authStore comes from AuthenticationStoreAdapter.Factory.create, and the
     * crash tracker is CrashReporter.instance.
     */
    fun provideFeedRepository(
        context: Context,
        adsManager: AdManager,
    ): FeedRepository = DefaultFeedRepository(
        localDataSource = FeedLocalDataSource(
            LorviriaDatabase.getInstance(context).newsfeedDao(),
        ),
        remoteDataSource = FeedRemoteDataSourceProvider.provide(
            context
        ),
        feedAdsDataSource = DataSourceProvider.provideFeedAdsDataSource(
            context
        ),
        adsManager = adsManager,
        feedActionItemSettingsPreferences = FeedActionItemSettingsPreferences(
            context
        ),
        crashTracker = CrashReporter.instance,
        authStore = AuthenticationStoreAdapter.Factory.create(),
        shouldIncludeAdsInFeed = true,
    )
}
