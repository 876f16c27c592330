/*
 * Builds a new UserReportsPaginationDataSource for the stored uuid and repository each time the
 * Paging library asks, and exposes the latest one through dataSourceLiveData.
 */
package repository.profile

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import cl.lorviria.panicbuttonandroid.app.models.profile.UserReportItem

class UserReportsDataSourceFactory(
    private val uuid: String,
    private val repository: UserReportsRepository
) : DataSource.Factory<Int, UserReportItem>() {

    val dataSourceLiveData = MutableLiveData<UserReportsPaginationDataSource>()

    override fun create(): DataSource<Int, UserReportItem> {
        val dataSource = UserReportsPaginationDataSource(uuid, repository)
        // postValue lets create() run off the main thread.
        dataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
