/*
 * Runs report searches against the remote source only. The SearchQuery is unpacked into the remote
 * call's named parameters, and each returned item is converted to a SearchReport by
 * SearchReportMapper's toSearchReport extension.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.search.SearchReportsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.SearchReportMapper
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchReportsRepository

internal class SearchReportsRepositoryImpl(
    private val remoteDataSource: SearchReportsRemoteDataSource
) : SearchReportsRepository {

    override suspend fun getReportsFor(query: SearchQuery): List<SearchReport> {
        // isSearchInZone becomes strictSearch and types becomes filters. No error wrapping or
        // local cache is applied here.
        return remoteDataSource.getReportsFor(
            query = query.keyword,
            mapRegion = query.region,
            strictSearch = query.isSearchInZone,
            filters = query.types
        ).map { with(SearchReportMapper) { it.toSearchReport() } }
    }
}
