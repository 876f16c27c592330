/*
 * Loads a user's reports page by page for the Paging library, turning each report into a
 * ReportItem and reporting progress through viewState. loadInitial fetches without an offset, may
 * put a disclaimer first and keeps the response's nextOffset in afterKey. loadAfter and loadBefore
 * then request from the stored afterKey and beforeKey, not from params.key. Each load runs in a
 * new IO coroutine and hands pages back through the Paging callbacks, while viewState and
 * totalCount are posted for observers.
 */
package repository.profile

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.models.profile.DisclaimerItem
import cl.lorviria.panicbuttonandroid.app.models.profile.ReportItem
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReportItem
import cl.lorviria.panicbuttonandroid.app.models.profile.UserReportItemType
import cl.lorviria.panicbuttonandroid.app.ui.profile.UserReportsViewState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util.Logger2

class UserReportsPaginationDataSource(
    val uuid: String,
    val repository: UserReportsRepository
) : PageKeyedDataSource<Int, UserReportItem>() {

    /**
     * Offsets kept between loads: afterKey is the next offset from the last successful response,
     * and beforeKey is the offset the most recent successful loadAfter requested.
     */
    private var beforeKey: Int? = null
    private var afterKey: Int? = null

    val viewState = MutableLiveData<UserReportsViewState>()
    val totalCount = MutableLiveData<Int>()

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserReportItem>
    ) {
        Logger2.log(TAG, "loadAfter() ${params.key}")
        CoroutineScope(Dispatchers.IO).launch {
            when (val response = repository.getReports(
                uuid = uuid,
                offset = afterKey
            )) {
                is ResultWrapper.Success -> {
                    val reportList: ArrayList<UserReportItem> = arrayListOf()
                    reportList.addAll(response.value.reports.map { report ->
                        ReportItem(
                            type = UserReportItemType.REPORT,
                            userReport = report
                        )
                    })
                    // Keys are shifted before onResult, so the new afterKey is the key handed to
                    // the Paging library; with afterKey 10 and a nextOffset of 20, beforeKey
                    // becomes 10 and afterKey 20.
                    beforeKey = afterKey
                    afterKey = response.value.nextOffset
                    callback.onResult(
                        reportList,
                        afterKey
                    )
                    viewState.postValue(UserReportsViewState.SUCCESS)
                }
                is ResultWrapper.Error -> {
                    // On failure the callback is not called; only viewState reports
                    // ERROR_WITH_NEXT_PAGE, and both keys stay as they were.
                    viewState.postValue(UserReportsViewState.ERROR_WITH_NEXT_PAGE)
                }
                ResultWrapper.NetworkError -> {
                    viewState.postValue(UserReportsViewState.ERROR_WITH_NEXT_PAGE)
                }
            }
        }
    }

    /**
     * Requests the page at beforeKey and returns that same key as the adjacent key; unlike
     * loadAfter it leaves both stored keys untouched.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserReportItem>
    ) {
        Logger2.log(TAG, "loadBefore() ${params.key}")
        CoroutineScope(Dispatchers.IO).launch {
            when (val response = repository.getReports(
                uuid = uuid,
                offset = beforeKey
            )) {
                is ResultWrapper.Success -> {
                    val reportList: ArrayList<UserReportItem> = arrayListOf()
                    reportList.addAll(response.value.reports.map { report ->
                        ReportItem(
                            type = UserReportItemType.REPORT,
                            userReport = report
                        )
                    })
                    callback.onResult(
                        reportList,
                        beforeKey
                    )
                    viewState.postValue(UserReportsViewState.SUCCESS)
                }
                is ResultWrapper.Error -> {
                    viewState.postValue(UserReportsViewState.ERROR_WITH_NEXT_PAGE)
                }
                ResultWrapper.NetworkError -> {
                    viewState.postValue(UserReportsViewState.ERROR_WITH_NEXT_PAGE)
                }
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, UserReportItem>
    ) {
        Logger2.log(TAG, "loadInitial()")
        // LOADING is posted before the coroutine starts, so observers see it ahead of any result.
        viewState.postValue(UserReportsViewState.LOADING)
        CoroutineScope(Dispatchers.IO).launch {
            // No offset is passed, so the first page is requested with the repository's null
            // default.
            when (val response = repository.getReports(uuid)) {
                is ResultWrapper.Success -> {
                    // A Success wrapper can still carry success false in its body, which is
                    // handled as a first-page error like the Error and NetworkError cases.
                    if (response.value.success) {
                        // An empty report list posts EMPTY_STATE and never calls the callback.
                        if(response.value.reports.isEmpty()) {
                            viewState.postValue(UserReportsViewState.EMPTY_STATE)
                        } else {
                            var total = response.value.total
                            val reportList: ArrayList<UserReportItem> = arrayListOf()
                            // The signed-in user's own reports start with a disclaimer item
                            if (uuid == AuthenticationStore.getUserUuid()) {
                                // The disclaimer counts toward the total: 20 reports become 21
                                // items, matching the list that now starts with the disclaimer at
                                // index 0.
                                total += 1
                                reportList.add(0, DisclaimerItem(UserReportItemType.DISCLAIMER))
                            }
                            reportList.addAll(response.value.reports.map { report ->
                                ReportItem(
                                    type = UserReportItemType.REPORT,
                                    userReport = report
                                )
                            })
                            afterKey = response.value.nextOffset
                            // Arguments are the items, their starting position 0, the total item
                            // count, no previous key and afterKey as the next key; the same total
                            // is posted to totalCount below.
                            callback.onResult(
                                reportList,
                                0,
                                total,
                                null,
                                afterKey
                            )
                            totalCount.postValue(total)
                            viewState.postValue(UserReportsViewState.SUCCESS)
                        }
                    } else {
                        viewState.postValue(UserReportsViewState.ERROR_ON_FIRST_PAGE)
                    }
                }
                is ResultWrapper.Error -> {
                    viewState.postValue(UserReportsViewState.ERROR_ON_FIRST_PAGE)
                }
                ResultWrapper.NetworkError -> {
                    viewState.postValue(UserReportsViewState.ERROR_ON_FIRST_PAGE)
                }
            }
        }
    }

    companion object {
        private const val TAG = "UserReportsDataSource"
    }
}
