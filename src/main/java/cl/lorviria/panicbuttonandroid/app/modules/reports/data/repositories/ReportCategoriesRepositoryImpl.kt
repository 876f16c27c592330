/*
 * Serves report types grouped into keypad tabs, reading types from a legacy local store and tabs
 * from a newer local store, and refreshing those stores from a remote source. getTypesByTab first
 * emits what is stored, then can sync by location and emit again from the refreshed stores.
 * syncByLocation writes tabs to the newer store and categories and types to the legacy store,
 * while syncAll writes only to the legacy store. The sync methods catch their errors and return
 * them as Result.Failure instead of throwing.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories

import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryLocalDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.LocalReportCategoriesDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.RemoteReportCategoriesDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.fromDomain
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toEntity
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers.toLegacy
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos.ReportCategoryDto
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos.ReportCategoryTabDto
import cl.lorviria.panicbuttonandroid.app.modules.reports.data.preferences.SyncReportCategoriesPrefs
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportCategory
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypesSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportCategoriesRepository
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesParams
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryEntity
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryTabEntity
import cl.lorviria.shared.data.database.entities.reports.ReportTypeEntity
import cl.lorviria.shared.data.models.reports.ReportKeypadTab
import cl.lorviria.shared.data.models.reports.ReportType
import app.crash.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import infowindow.factory.Language
import map.model.GeoPoint
import result.Result
import timber.log.Timber

/**
 * crashTracker defaults to the shared CrashReporter instance and is used only by syncByLocation,
 * which passes its logThrowable to the category mapper.
 */
class ReportCategoriesRepositoryImpl(
    private val remoteDataSource: RemoteReportCategoriesDataSource,
    private val localDataSource: LocalReportCategoriesDataSource,
    private val legacyLocalDataSource: ReportCategoryLocalDataSource,
    private val syncReportCategoriesPrefs: SyncReportCategoriesPrefs,
    private val crashTracker: CrashReporter = CrashReporter.instance,
) : ReportCategoriesRepository {

    override suspend fun getTypesByTab(
        params: SyncReportCategoriesParams,
        needToSync: Boolean,
    ): Flow<List<ReportTabWithTypes>> {
        // The flow is cold, so nothing is read or synced until it is collected. It emits at most
        // twice: once from local data, then once more after a successful sync.
        return flow {
            Timber.d("Get types by tab: Emitting local values")
            emit(getReportTypesByTab(params, ReportTabWithTypesSource.LOCAL_DATABASE))

            // Without a sync the collector gets exactly one list, tagged LOCAL_DATABASE.
            if (!needToSync) return@flow

            // A new params object is built from only currentLocation and language.
            val syncResult = syncByLocation(params = SyncReportCategoriesParams(params.currentLocation, params.language))
            // On failure the flow ends after the single local emission, and the synced location is
            // not updated.
            if (syncResult is Result.Failure) {
                Timber.e("Get types by tab: sync failed")
                return@flow
            }
            if (syncResult is Result.Success) {
                Timber.d("Get types by tab: Emitting synced remote values")
                // The location is stored only after a successful sync and before the second
                // emission.
                updateLastSyncedLocation(params.currentLocation)
                // This reads the same local stores as the first emission, which the sync has just
                // rewritten, and tags the result REMOTE.
                emit(getReportTypesByTab(params, ReportTabWithTypesSource.REMOTE))
            }
        }
    }

    /**
     * Fetches every category and maps it without the crash logger. It saves categories and their
     * types only to the legacy store, so stored tabs and the newer store keep their old contents.
     */
    override suspend fun syncAll(language: Language): Result<Unit> {
        Timber.d("Syncing report categories...")
        try {
            val response = remoteDataSource.getAll()
            // A non-success response or a null payload both become a Failure, with the payload
            // printed in the message.
            if (!response.isSuccess || response.payload == null) {
                val message = "Sync report categories Failed | Payload: ${response.payload}"
                Timber.e(message)
                return Result.Failure(IllegalStateException(message))
            }
            val reportCategories = response.payload.categories.map(ReportCategoryDto::toDomain)

            updateLegacyLocalCategories(language, reportCategories)
            // Flattens the types of all categories in category order. A type listed under two
            // categories is added twice.
            val reportTypes = mutableListOf<ReportType>()
            reportCategories.forEach { category ->
                reportTypes.addAll(category.reportTypes)
            }
            updateLegacyLocalReportTypes(language, reportTypes)

            Timber.d("Synced report categories")
            return Result.Success(Unit)
        } catch (ex: Throwable) {
            Timber.e("Sync report categories: Failed. Payload")
            // The caught exception appears only in the message text; no cause is attached.
            return Result.Failure(IllegalStateException("Sync report categories: Failed | $ex"))
        }
    }

    /**
     * Writes in this order: tabs to the newer store, then categories, then types to the legacy
     * store. If a later step throws, the earlier writes stay in place and the method still returns
     * Failure.
     */
    override suspend fun syncByLocation(params: SyncReportCategoriesParams): Result<Unit> {
        Timber.d("Syncing report categories by location...")
        try {
            val response = remoteDataSource.getByLocation(params)
            if (!response.isSuccess || response.payload == null) {
                val message = "Sync report categories by location failed | Payload: ${response.payload}"
                Timber.e(message)
                return Result.Failure(IllegalStateException(message))
            }
            val reportCategoryDtos = response.payload.categories
            val reportKeypadTabDtos = response.payload.tabs

            // The mapper receives crashTracker::logThrowable as a callback.
            val reportCategories = reportCategoryDtos.map { dto -> dto.toDomain(crashTracker::logThrowable) }
            val reportCategoryTabs = reportKeypadTabDtos.map(ReportCategoryTabDto::toDomain)

            updateLocalReportCategoryTabs(reportCategoryTabs)
            updateLegacyLocalCategories(language = params.language, reportCategories = reportCategories)
            val reportTypes = mutableListOf<ReportType>()
            reportCategories.forEach { category ->
                reportTypes.addAll(category.reportTypes)
            }
            updateLegacyLocalReportTypes(language = params.language, reportTypes)

            Timber.d("Synced report categories by location")
            return Result.Success(Unit)
        } catch (ex: Throwable) {
            Timber.e("Sync report categories by location: Failed.")
            // Unlike syncAll, the failure keeps the exception as its cause and records the
            // location that was requested.
            return Result.Failure(
                IllegalStateException(
                    "Report categories sync failed. Location: ${params.currentLocation} | Original error message: ${ex.message}",
                    ex,
                )
            )
        }
    }

    /**
     * Converts each category to the legacy form using the language code before saving.
     */
    private fun updateLegacyLocalCategories(
        language: Language,
        reportCategories: List<ReportCategory>,
    ) {
        legacyLocalDataSource.saveCategories(
            reportCategories.map { event -> event.toLegacy(language.value) }
        )
    }

    private fun updateLegacyLocalReportTypes(language: Language, reportTypes: List<ReportType>) {
        saveOrUpdateCorrespondingReportTypes(reportTypes = reportTypes, language = language)
    }

    private suspend fun updateLocalCategories(events: List<ReportCategory>) = with(localDataSource) {
        saveCategories(categories = events.map(ReportCategoryEntity.Companion::fromDomain))
    }

    private suspend fun updateLocalReportTypes(reportTypes: List<ReportType>) = with(localDataSource) {
        saveReportTypes(reportTypes = reportTypes.map(ReportTypeEntity.Companion::fromDomain))
    }

    /**
     * Tab ids are assigned by position, starting at 1, so the order of tabs in the response fixes
     * their ids. For example, the third tab gets id 3.
     */
    private suspend fun updateLocalReportCategoryTabs(reportCategoryTabs: List<ReportKeypadTab>) = with(localDataSource) {
        saveTabs(reportCategoryTabs = reportCategoryTabs.mapIndexed { index, tab ->
            ReportCategoryTabEntity.fromDomain(id = index + 1, reportKeypadTab = tab)
        })
    }

    /**
     * Reads types from the legacy store and converts them with the request's language code. Tabs
     * come from the newer store, so the two stores must both hold data for the grouping to be
     * complete.
     */
    private suspend fun getReportTypesByTab(
        params: SyncReportCategoriesParams,
        source: ReportTabWithTypesSource,
    ): List<ReportTabWithTypes> {
        val localReportTypes = legacyLocalDataSource.getAllReportTypes().map { type ->
            type.toEntity(langCode = params.language.value)
        }
        val localTabs = localDataSource.getTabs().map(ReportCategoryTabEntity::toDomain)
        return associateReportTypesToTabs(localTabs, localReportTypes, source)
    }

    /**
     * Converts each type to the legacy form using the language code before saving.
     */
    private fun saveOrUpdateCorrespondingReportTypes(reportTypes: List<ReportType>, language: Language) {
        val groupedReportTypes = reportTypes.map { type -> type.toLegacy(langCode = language.value) }
        legacyLocalDataSource.saveTypes(groupedReportTypes)
    }

    private fun updateLastSyncedLocation(location: GeoPoint) {
        syncReportCategoriesPrefs.saveSyncedLocation(location)
    }

    private fun associateReportTypesToTabs(
        tabs: List<ReportKeypadTab>,
        reportTypes: List<ReportType>,
        source: ReportTabWithTypesSource,
    ): List<ReportTabWithTypes> {
        // An empty tab store, such as before any location sync, falls back to the built-in tabs.
        val finalTabs = if (tabs.isEmpty()) buildDefaultKeypadTabs() else tabs
        // Each tab yields one entry, even when none of its ids match a stored type.
        return finalTabs.mapNotNull { tab ->
            val tabsWithTypes = mutableListOf<ReportType>()
            // Types keep the order of the reportTypes list, not the order of the tab's ids. For
            // example, with tab ids [18, 17] and stored types [17, 18], the tab gets [17, 18]. A
            // type whose id no tab lists appears in no tab.
            reportTypes.forEach { type ->
                if (tab.reportTypeIds.contains(type.id)) {
                    tabsWithTypes.add(type)
                }
            }
            ReportTabWithTypes(
                tab = tab,
                reportTypes = tabsWithTypes,
                source = source,
            )
        }.toList()
    }

    /**
     * Fallback tabs used when no tabs are stored locally.
     */
    private fun buildDefaultKeypadTabs(): List<ReportKeypadTab> {
        // Names are keyed by language code. A stored type appears under a tab only if its id is in
        // that tab's reportTypeIds.
        return listOf(
            ReportKeypadTab(
                localizedName = mapOf(
                    "en" to "SECURITY",
                    "es" to "SEGURIDAD",
                    "pt" to "SEGURANÇA",
                    "fr" to "SÉCURITÉ",
                ),
                reportTypeIds = listOf(17, 18, 19, 0, 1, 2, 6, 11, 14, 5, 16, 48),
            ),
            ReportKeypadTab(
                localizedName = mapOf(
                    "en" to "CITY",
                    "es" to "CIUDAD",
                    "pt" to "CIUDAD",
                    "fr" to "VILLE",
                ),
                reportTypeIds = listOf(39, 26, 22, 24, 32, 23, 21, 33, 29, 20, 38, 28, 42, 70, 72, 85, 46, 86, 13, 31),
            ),
        )
    }
}
